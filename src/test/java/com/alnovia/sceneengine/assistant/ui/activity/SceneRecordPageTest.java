/*
 * Tests the run history page. On a separate thread, the test clears the run database and posts two
 * ActionCheckCompleteEvents: a failure one day ago and a manual success now. It then opens
 * SceneRecordActivity by class and waits for at least four adapter items. After a fixed layout it
 * checks the bar title, the header texts "yesterday" and "just now", and each run's status text,
 * which is built from formatDateHm of its time. Clicking the latest run must start
 * SceneEditActivity with that scene's id.
 */
package com.alnovia.sceneengine.assistant.ui.activity;

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.data.repositories.SceneRecordRepo;
import com.alnovia.sceneengine.common.utils.LongKt;
import com.alnovia.sceneengine.engine.ability.ActionCheckCompleteEvent;
import com.alnovia.sceneengine.engine.ability.ActionResult;
import com.alnovia.sceneengine.engine.ability.ActionResultType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Run history: the runs that the engine reports are recorded, and the record page (opened as the app opens it, by
 * its class) lists them under their time headers; a row opens its scene in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRecordPageTest {

    @Test
    public void reportedRunsAreListedUnderTheirTimeAndOpenTheirScene() throws Exception {
        ScreenTestSupport.minuteWithRoom(30); // "just now" is the run's minute: the page opens within the same one
        long now = System.currentTimeMillis();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, exactly one day before now, so this run falls under
        // the "yesterday" header.
        long yesterday = now - 24 * 60 * 60 * 1000L;
        // Clearing and posting happen off the main thread.
        Thread engine = new Thread(() -> {
            SceneRecordRepo.INSTANCE.getDatabase().clearAllTables(); // the history of earlier tests in this process
            EventBus.getDefault().post(new ActionCheckCompleteEvent("scene-yesterday", yesterday,
                    new ActionResult.Error(ActionResultType.FAILURE.getCode(), ActionResultType.FAILURE.getMsg())));
            EventBus.getDefault().post(new ActionCheckCompleteEvent("scene-now", now,
                    new ActionResult.Success(ActionResultType.MANUAL_EXECUTION.getCode(), ActionResultType.MANUAL_EXECUTION.getMsg())));
        });
        engine.start();
        // join waits until both events have been posted before the page opens.
        engine.join();

        Context app = RuntimeEnvironment.getApplication();
        SceneRecordActivity page = Robolectric.buildActivity(SceneRecordActivity.class,
                new Intent(app, SceneRecordActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        // Four items are needed, one header and one run for each of the two events. The wait
        // covers the records arriving after the page opens.
        ScreenTestSupport.waitFor("the runs listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        // An exact 2400-pixel height gives the RecyclerView room to create all four rows during
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);

        assertEquals(app.getString(R.string.running_record), page.getSupportActionBar().getTitle());
        // The older run comes first: yesterday's header and its failure row, then "just now" and
        // the manual run.
        assertEquals(4, list.getChildCount());
        assertEquals(app.getString(R.string.yesterday), text(list.getChildAt(0), R.id.tv_title));
        assertEquals(app.getString(R.string.scene_run_failure, LongKt.formatDateHm(yesterday)),
                text(list.getChildAt(1), R.id.tv_scene_status));
        assertEquals(app.getString(R.string.just_now), text(list.getChildAt(2), R.id.tv_title));
        assertEquals(app.getString(R.string.manual_already_running, LongKt.formatDateHm(now)),
                text(list.getChildAt(3), R.id.tv_scene_status));

        // Tapping the newest run's row must start the editor for "scene-now".
        list.getChildAt(3).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(SceneEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("scene-now", editor.getStringExtra("sceneId"));
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
