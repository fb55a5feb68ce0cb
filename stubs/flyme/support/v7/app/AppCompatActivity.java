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
    private FrameLayout content;
    private FrameLayout bottomBar;
    private ActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // the window has no action bar of its own: the toolbar above the content is the action bar
        getTheme().applyStyle(R.style.FlymeActivityTheme, true);
        super.onCreate(savedInstanceState);
    }

    /** The night-mode policy that the phone's system reads: 0 follows the system. The stand-in reads it nowhere. */
    public int mzNightModeUseOf() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureFrame();
        content.removeAllViews();
        content.addView(view, params);
    }

    private void ensureFrame() {
        if (toolbar != null) {
            return;
        }
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setId(R.id.action_bar_container);
        AppBarLayout appBar = new AppBarLayout(this);
        appBar.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(appBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(this);
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomBar = new FrameLayout(this);
        frame.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(frame);
        setSupportActionBar(toolbar);
    }

    @Nullable
    @Override
    public ActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar base = super.getSupportActionBar();
        if (base == null) {
            return null;
        }
        if (actionBar == null || actionBar.base != base) {
            actionBar = new ActionBar(this, base, toolbar, bottomBar);
        }
        return actionBar;
    }
}
