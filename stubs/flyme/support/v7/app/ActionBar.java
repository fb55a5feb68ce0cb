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
    public void setCustomView(android.view.View view) {
        base.setCustomView(view);
    }

    @Override
    public void setCustomView(android.view.View view, androidx.appcompat.app.ActionBar.LayoutParams layoutParams) {
        base.setCustomView(view, layoutParams);
    }

    @Override
    public void setCustomView(int resId) {
        base.setCustomView(resId);
    }

    @Override
    public void setIcon(int resId) {
        base.setIcon(resId);
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable icon) {
        base.setIcon(icon);
    }

    @Override
    public void setLogo(int resId) {
        base.setLogo(resId);
    }

    @Override
    public void setLogo(android.graphics.drawable.Drawable logo) {
        base.setLogo(logo);
    }

    @Override
    public void setListNavigationCallbacks(android.widget.SpinnerAdapter adapter, androidx.appcompat.app.ActionBar.OnNavigationListener callback) {
        base.setListNavigationCallbacks(adapter, callback);
    }

    @Override
    public void setSelectedNavigationItem(int position) {
        base.setSelectedNavigationItem(position);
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
    public void setTitle(CharSequence title) {
        base.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        base.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        base.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        base.setSubtitle(resId);
    }

    @Override
    public void setDisplayOptions(int options) {
        base.setDisplayOptions(options);
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        base.setDisplayOptions(options, mask);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        base.setDisplayUseLogoEnabled(useLogo);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        base.setDisplayShowHomeEnabled(showHome);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        base.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        base.setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        base.setDisplayShowCustomEnabled(showCustom);
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        base.setBackgroundDrawable(background);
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
    public void setNavigationMode(int mode) {
        base.setNavigationMode(mode);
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
    public void addTab(androidx.appcompat.app.ActionBar.Tab tab) {
        base.addTab(tab);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab tab, boolean setSelected) {
        base.addTab(tab, setSelected);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab tab, int position) {
        base.addTab(tab, position);
    }

    @Override
    public void addTab(androidx.appcompat.app.ActionBar.Tab tab, int position, boolean setSelected) {
        base.addTab(tab, position, setSelected);
    }

    @Override
    public void removeTab(androidx.appcompat.app.ActionBar.Tab tab) {
        base.removeTab(tab);
    }

    @Override
    public void removeTabAt(int position) {
        base.removeTabAt(position);
    }

    @Override
    public void removeAllTabs() {
        base.removeAllTabs();
    }

    @Override
    public void selectTab(androidx.appcompat.app.ActionBar.Tab tab) {
        base.selectTab(tab);
    }

    @Override
    public androidx.appcompat.app.ActionBar.Tab getSelectedTab() {
        return base.getSelectedTab();
    }

    @Override
    public androidx.appcompat.app.ActionBar.Tab getTabAt(int index) {
        return base.getTabAt(index);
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
    public void addOnMenuVisibilityListener(androidx.appcompat.app.ActionBar.OnMenuVisibilityListener listener) {
        base.addOnMenuVisibilityListener(listener);
    }

    @Override
    public void removeOnMenuVisibilityListener(androidx.appcompat.app.ActionBar.OnMenuVisibilityListener listener) {
        base.removeOnMenuVisibilityListener(listener);
    }
}
