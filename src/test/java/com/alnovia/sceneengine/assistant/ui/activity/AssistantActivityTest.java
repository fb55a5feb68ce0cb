package com.alnovia.sceneengine.assistant.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnovia.sceneengine.assistant.ui.fragment.MySceneFragment;
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneFragment;
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport;
import com.alnovia.sceneengine.common.utils.AssistantSpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher after consent: the My scenes tab first, and the tab action of a new intent (the bottom bar's tabs: LauncherScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class AssistantActivityTest {

    /** AssistantSpUtils keeps its preferences for the process: the next test's app starts before consent again. */
    @After
    public void restore() {
        ScreenTestSupport.INSTANCE.restore();
    }

    @Test
    public void opensOnMyScenesAndANewIntentSwitchesTheTab() {
        // Consent was given on an earlier launch.
        AssistantSpUtils.INSTANCE.saveSpBoolean("isFirstIn", false);
        ActivityController<AssistantActivity> controller = Robolectric.buildActivity(AssistantActivity.class).setup();
        AssistantActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof MySceneFragment);
        assertTrue(activity.getCurrentFragment().isVisible());

        controller.newIntent(new Intent(AssistantActivity.ACTION_SHOW_RECOMMEND_TAB));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof RecommendSceneFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
    }
}
