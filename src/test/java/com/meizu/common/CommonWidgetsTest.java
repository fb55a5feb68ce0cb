/*
 * Builds a screen in a Robolectric activity with a shadowed card above a 100-row list, and binds a
 * thumb fast-scroll controller to the list. It draws the screen into a bitmap and checks pixels of
 * the card and the thumb. It then drags the thumb with touch events and expects the list to reach
 * its end. Finally it destroys the activity and expects the list to have no item decorations left.
 */
package com.meizu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meizu.common.listscrollcontroller.RecyclerViewFastScrollController;
import com.meizu.common.listscrollcontroller.ThumbFastScrollControllerKt;
import com.meizu.common.widget.ShadowFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Canvas drawing write real pixels, which the getPixel checks below
 * read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWidgetsTest {
    @Test
    public void shadowLayoutAndFastScrollListAreDrawnInAScreen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.LTGRAY);

        ShadowFrameLayout card = new ShadowFrameLayout(activity);
        // The card is 400x200 (see the layout params below), so the point (200, 40) checked later
        // lies inside its body.
        card.setShadow(16f, 0f, 4f, Color.BLACK, 12, 8f);
        TextView label = new TextView(activity);
        label.setText("Card");
        card.addView(label);
        // In the vertical screen the card takes y 0 to 199, so the list starts at y 200.
        screen.addView(card, new LinearLayout.LayoutParams(400, 200));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows are 100px tall, so 100 rows give 10000px of content against a 600px
                // viewport, which leaves room to scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // The list spans y 200 to 800 at full 480px width, matching the 480x800 bitmap drawn
        // below.
        screen.addView(list, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(screen);
        // A Kotlin extension function called from Java takes its receiver, here the companion
        // object, as the first argument.
        RecyclerViewFastScrollController scroller = ThumbFastScrollControllerKt.bind(
                RecyclerViewFastScrollController.Companion, list, activity);
        // Idling the main looper runs posted layout and attach work before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The card is white inside its 12px padding; the end edge of the list carries the thumb.
        assertEquals(Color.WHITE, bitmap.getPixel(200, 40));
        // x 478 is two pixels inside the list's 480px end edge, and 200 + 30 turns list-local y 30
        // into screen y. The list is unscrolled, so the thumb is expected at the top of its track.
        assertEquals(0xFF607D8B, bitmap.getPixel(478, 200 + 30));

        // Dragging the thumb to the bottom of the track scrolls the list to its end.
        long t = SystemClock.uptimeMillis();
        // Events go straight to the list, so coordinates are list-local: x 477 near the end edge,
        // y 30 on the thumb.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 477, 30, 0));
        // y 590 is 10px above the list's 600px bottom, the end of the track.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 477, 590, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 477, 590, 0));
        // canScrollVertically(1) is false only when no content is left below, that is, when the
        // list is at its end.
        assertFalse(list.canScrollVertically(1));

        // After the activity is destroyed, the test expects the controller's item decoration to be
        // gone from the list.
        controller.pause().stop().destroy();
        assertEquals(0, list.getItemDecorationCount());
    }
}
