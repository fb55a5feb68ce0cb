// Stand-in for the phone maker's appcompat fork class flyme.support.v7.app.ActionBar (not served anywhere): AndroidX's
// action bar does the work (every AndroidX member hands on to it). The fork's additions: a control title bar with a
// negative and a positive button, which act as the options items of their ids, and a custom view in a bottom bar.
package flyme.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import flyme.support.v7.widget.Toolbar;

public class ActionBar extends androidx.appcompat.app.ActionBar {
    final androidx.appcompat.app.ActionBar base;
    private final Activity activity;
    private final Toolbar toolbar;
    private final FrameLayout bottomBar;
    private LinearLayout controlBar;
    private ControlButton negative;
    private ControlButton positive;
    private int uiOptions;
    private boolean actionBarCanScroll;

    /** Sets up one of the control title bar's buttons. */
    public interface ControlButtonConfig {
        void config(ControlButton button);
    }

    /** A button of the control title bar: a click selects the options item with its id and title. */
    public static class ControlButton {
        private final Button button;
        private int id = View.NO_ID;

        ControlButton(final Activity activity, Button button) {
            this.button = button;
            button.setOnClickListener(v -> {
                MenuItem item = new android.widget.PopupMenu(activity, v).getMenu().add(0, id, 0, button.getText());
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            });
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CharSequence getTitle() {
            return button.getText();
        }

        public void setTitle(CharSequence title) {
            button.setText(title);
        }

        public boolean isEnabled() {
            return button.isEnabled();
        }

        public void setEnabled(boolean enabled) {
            button.setEnabled(enabled);
        }
    }

    ActionBar(Activity activity, androidx.appcompat.app.ActionBar base, Toolbar toolbar, FrameLayout bottomBar) {
        this.activity = activity;
        this.base = base;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /** The app bar that holds the toolbar. */
    public com.google.android.material.appbar.AppBarLayout getMzAppBarLayout() {
        return toolbar != null && toolbar.getParent() instanceof com.google.android.material.appbar.AppBarLayout
                ? (com.google.android.material.appbar.AppBarLayout) toolbar.getParent() : null;
    }

    public void setExpanded(boolean expanded, boolean animate) {
        com.google.android.material.appbar.AppBarLayout appBar = getMzAppBarLayout();
        if (appBar != null) {
            appBar.setExpanded(expanded, animate);
        }
    }

    /** Shows the control title bar (negative button at the start, positive at the end) as the bar's custom view. */
    public void setDisplayShowControlTitleBar(boolean show) {
        if (show && controlBar == null) {
            Context context = base.getThemedContext();
            controlBar = new LinearLayout(context);
            negative = new ControlButton(activity, new Button(context));
            positive = new ControlButton(activity, new Button(context));
            View space = new View(context);
            controlBar.addView(negative.button);
            controlBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
            controlBar.addView(positive.button);
            base.setCustomView(controlBar, new androidx.appcompat.app.ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
        base.setDisplayShowCustomEnabled(show);
    }

    public void configNegativeControlButton(ControlButtonConfig config) {
        setDisplayShowControlTitleBar(true);
        config.config(negative);
    }

    public void configPositiveControlButton(ControlButtonConfig config) {
        setDisplayShowControlTitleBar(true);
        config.config(positive);
    }

    /** Puts view in the bar under the content (the phone shows its bottom tabs there). */
    public void setBottomBarCustomView(View view) {
        bottomBar.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bottomBar.addView(view);
        }
    }

    /** The window's UI options (as Window.setUiOptions); kept for the fork's split bar, which the stand-in has not. */
    public void setUiOptions(int options) {
        uiOptions = options;
    }

    public int getUiOptions() {
        return uiOptions;
    }

    /** Whether the bar scrolls away with the content; the stand-in's bar stays in place. */
    public void setActionBarCanScroll(boolean canScroll) {
        actionBarCanScroll = canScroll;
    }

    /** The background of the bar under the content. */
    public void setSplitBackgroundDrawable(android.graphics.drawable.Drawable drawable) {
        bottomBar.setBackground(drawable);
    }

    @Override
    public void setStackedBackgroundDrawable(android.graphics.drawable.Drawable drawable) {
        base.setStackedBackgroundDrawable(drawable);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        base.setHomeButtonEnabled(enabled);
    }

    @Override
    public void setElevation(float elevation) {
        base.setElevation(elevation);
    }

    @Override
    public Context getThemedContext() {
        return base.getThemedContext();
    }

    @Override
    public void setCustomView(android.view.View a0) {
        base.setCustomView(a0);
    }

    @Override
    public void setCustomView(android.view.View a0, androidx.appcompat.app.ActionBar.LayoutParams a1) {
        base.setCustomView(a0, a1);
    }

    @Override
    public void setCustomView(int a0) {
        base.setCustomView(a0);
    }

    @Override
    public void setIcon(int a0) {
        base.setIcon(a0);
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable a0) {
        base.setIcon(a0);
    }

    @Override
    public void setLogo(int a0) {
        base.setLogo(a0);
    }

    @Override
    public void setLogo(android.graphics.drawable.Drawable a0) {
        base.setLogo(a0);
    }

    @Override
    public void setListNavigationCallbacks(android.widget.SpinnerAdapter a0, androidx.appcompat.app.ActionBar.OnNavigationListener a1) {
        base.setListNavigationCallbacks(a0, a1);
    }

    @Override
    public void setSelectedNavigationItem(int a0) {
        base.setSelectedNavigationItem(a0);
    }

    @Override
    public int getSelectedNavigationIndex() {
        return base.getSelectedNavigationIndex();
    }

    @Override
    public int getNavigationItemCount() {
        return base.getNavigationItemCount();
    }

    @Override
    public void setTitle(CharSequence a0) {
        base.setTitle(a0);
    }

    @Override
    public void setTitle(int a0) {
        base.setTitle(a0);
    }

    @Override
    public void setSubtitle(CharSequence a0) {
        base.setSubtitle(a0);
    }

    @Override
    public void setSubtitle(int a0) {
        base.setSubtitle(a0);
    }

    @Override
    public void setDisplayOptions(int a0) {
        base.setDisplayOptions(a0);
    }

    @Override
    public void setDisplayOptions(int a0, int a1) {
        base.setDisplayOptions(a0, a1);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean a0) {
        base.setDisplayUseLogoEnabled(a0);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean a0) {
        base.setDisplayShowHomeEnabled(a0);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean a0) {
        base.setDisplayHomeAsUpEnabled(a0);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean a0) {
        base.setDisplayShowTitleEnabled(a0);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean a0) {
        base.setDisplayShowCustomEnabled(a0);
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable a0) {
        base.setBackgroundDrawable(a0);
    }

    @Override
    public android.view.View getCustomView() {
        return base.getCustomView();
    }

    @Override
    public CharSequence getTitle() {
        return base.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return base.getSubtitle();
    }

    @Override
    public int getNavigationMode() {
        return base.getNavigationMode();
    }

    @Override
    public void setNavigationMode(int a0) {
        base.setNavigationMode(a0);
    }

    @Override
    public int getDisplayOptions() {
        return base.getDisplayOptions();
    }

    @Override
    public androidx.appcompat.app.ActionBar.Tab newTab() {
        return base.newTab();
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab a0) {
        base.addTab(a0);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab a0, boolean a1) {
        base.addTab(a0, a1);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab a0, int a1) {
        base.addTab(a0, a1);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab a0, int a1, boolean a2) {
        base.addTab(a0, a1, a2);
    }

    @Override
    public void removeTab(androidx.appcompat.app.ActionBar.Tab a0) {
        base.removeTab(a0);
    }

    @Override
    public void removeTabAt(int a0) {
        base.removeTabAt(a0);
    }

    @Override
    public void removeAllTabs() {
        base.removeAllTabs();
    }

    @Override
    public void selectTab(androidx.appcompat.app.ActionBar.Tab a0) {
        base.selectTab(a0);
    }

    @Override
    public androidx.appcompat.app.ActionBar.Tab getSelectedTab() {
        return base.getSelectedTab();
    }

    @Override
    public androidx.appcompat.app.ActionBar.Tab getTabAt(int a0) {
        return base.getTabAt(a0);
    }

    @Override
    public int getTabCount() {
        return base.getTabCount();
    }

    @Override
    public int getHeight() {
        return base.getHeight();
    }

    @Override
    public void show() {
        base.show();
    }

    @Override
    public void hide() {
        base.hide();
    }

    @Override
    public boolean isShowing() {
        return base.isShowing();
    }

    @Override
    public void addOnMenuVisibilityListener(androidx.appcompat.app.ActionBar.OnMenuVisibilityListener a0) {
        base.addOnMenuVisibilityListener(a0);
    }

    @Override
    public void removeOnMenuVisibilityListener(androidx.appcompat.app.ActionBar.OnMenuVisibilityListener a0) {
        base.removeOnMenuVisibilityListener(a0);
    }
}
