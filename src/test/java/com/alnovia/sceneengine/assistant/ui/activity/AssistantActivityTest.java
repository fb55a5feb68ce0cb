package com.alnovia.sceneengine.assistant.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.fragment.MineFragment;
import com.alnovia.sceneengine.assistant.ui.fragment.MySceneFragment;
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneFragment;
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport;
import com.alnovia.sceneengine.common.utils.AssistantSpUtils;
import com.meizu.common.widget.BottomTabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher: the My scenes tab first, the bottom bar's tabs, and the tab actions of a new intent. */
@RunWith(RobolectricTestRunner.class)
public class AssistantActivityTest {

    /** AssistantSpUtils keeps its preferences for the process: the next test's app starts before consent again. */
    @After
    public void restore() {
        ScreenTestSupport.INSTANCE.restore();
    }

    @Test
    public void opensOnMyScenesAndSwitchesTabs() {
        // Consent was given on an earlier launch.
        AssistantSpUtils.INSTANCE.saveSpBoolean("isFirstIn", false);
        ActivityController<AssistantActivity> controller = Robolectric.buildActivity(AssistantActivity.class).setup();
        AssistantActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof MySceneFragment);
        assertTrue(activity.getCurrentFragment().isVisible());

        BottomTabBar bar = (BottomTabBar) activity.findViewById(R.id.menu_mine).getParent();
        bar.findItem(R.id.menu_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof MineFragment);
        assertTrue(activity.getCurrentFragment().isVisible());

        controller.newIntent(new Intent(AssistantActivity.ACTION_SHOW_RECOMMEND_TAB));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof RecommendSceneFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
    }
}
