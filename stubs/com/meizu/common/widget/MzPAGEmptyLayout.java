// Stand-in for the phone maker's UI library class com.meizu.common.widget.MzPAGEmptyLayout (not served anywhere):
// an empty-state view with an animation, a hint and a button. A vertical LinearLayout holding libpag's PAGView
// (id pag_view), a TextView and a Button; show() shows it, hide() hides it, showDelayed(delay) shows it after a delay. libpag renders
// natively: where its library cannot load (a host JVM) the empty state shows without the animation view.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import org.libpag.PAGView;

public class MzPAGEmptyLayout extends LinearLayout {
    private final PAGView pagView;
    private final TextView hintView;
    private final Button buttonView;
    private final Runnable show = this::show;

    public MzPAGEmptyLayout(Context context) {
        this(context, null);
    }

    public MzPAGEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzPAGEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        PAGView animation = null;
        try {
            animation = new PAGView(context);
            animation.setId(R.id.pag_view);
            animation.setRepeatCount(0);
            addView(animation, new LayoutParams(size, size));
        } catch (LinkageError noNativeLibrary) {
            // the host has no libpag.so for this machine
        }
        pagView = animation;
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        // a layout may give the hint as android:text (the record list's empty page)
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        hintView.setText(a.getText(0));
        a.recycle();
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonView = new Button(context);
        buttonView.setVisibility(GONE);
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getHintView() {
        return hintView;
    }

    /** The button is shown once the code sets its text. */
    public Button getButtonView() {
        buttonView.setVisibility(VISIBLE);
        return buttonView;
    }

    public void playAnimation() {
        if (pagView != null) {
            pagView.play();
        }
    }

    public void stopAnimation() {
        if (pagView != null) {
            pagView.stop();
        }
    }

    public void start() {
        playAnimation();
    }

    public void play() {
        playAnimation();
    }

    public void stop() {
        stopAnimation();
    }

    public void cancelAnimation() {
        stopAnimation();
    }

    /** Shows the empty state and plays its animation. */
    public void show() {
        removeCallbacks(show);
        setVisibility(VISIBLE);
        playAnimation();
    }

    /** Shows the empty state after delayMillis. */
    public void showDelayed(long delayMillis) {
        removeCallbacks(show);
        postDelayed(show, delayMillis);
    }

    /** Stops the animation and hides the empty state. */
    public void hide() {
        removeCallbacks(show);
        stopAnimation();
        setVisibility(GONE);
    }
}
