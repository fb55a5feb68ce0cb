// Stand-in for the phone maker's appcompat fork class flyme.support.v7.app.AppCompatActivity (not served anywhere):
// AndroidX's AppCompatActivity does the work. The content is put under a flyme Toolbar that is the support action bar
// (so custom action bar views sit in a flyme Toolbar, itself in the material AppBarLayout that the fork's bar
// collapses and expands) and above a bottom bar that the action bar can fill.
package flyme.support.v7.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;
import com.google.android.material.appbar.AppBarLayout;

import flyme.support.v7.widget.Toolbar;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    private Toolbar toolbar;
    private AppBarLayout appBar;
    private FrameLayout bottomBar;
    private ActionBar actionBar;
    private boolean windowReady;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // the window has no action bar of its own: the toolbar above the content is the action bar
        getTheme().applyStyle(R.style.FlymeActivityTheme, true);
        super.onCreate(savedInstanceState);
        windowReady = true;
    }

    /** The night-mode policy that the phone's system reads: 0 follows the system. The stand-in reads it nowhere. */
    public int mzNightModeUseOf() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ensureBars();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ensureBars();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ensureBars();
    }

    /**
     * The toolbar goes above the window's content view and the bottom bar under it, in the column that holds the
     * content, so the content view's children stay the app's own views (data binding binds them there).
     */
    private void ensureBars() {
        if (toolbar != null && appBar.getParent() != null) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        boolean created = toolbar == null;
        if (created) {
            toolbar = new Toolbar(this);
            toolbar.setId(R.id.action_bar_container);
            appBar = new AppBarLayout(this);
            appBar.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bottomBar = new FrameLayout(this);
        }
        ViewGroup column = content == null ? null : (ViewGroup) content.getParent();
        if (column instanceof LinearLayout && ((LinearLayout) column).getOrientation() == LinearLayout.VERTICAL) {
            int index = column.indexOfChild(content);
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
            contentParams.height = 0;
            contentParams.weight = 1f;
            content.setLayoutParams(contentParams);
            column.addView(appBar, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(bottomBar, index + 2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (content != null) {
            // a window without that column (a floating one): the bars sit over the content
            content.addView(appBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
            content.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
        if (created) {
            setSupportActionBar(toolbar);
        }
    }

    @Nullable
    @Override
    public ActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar base = super.getSupportActionBar();
        if (base == null && toolbar == null && windowReady) {
            // asked before the content is set (a fragment that the layout inflates): the bars are made now
            ensureBars();
            base = super.getSupportActionBar();
        }
        if (base == null) {
            return null;
        }
        if (actionBar == null || actionBar.base != base) {
            actionBar = new ActionBar(this, base, toolbar, bottomBar);
        }
        return actionBar;
    }
}
