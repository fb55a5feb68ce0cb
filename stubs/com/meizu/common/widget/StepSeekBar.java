// Stand-in for the phone maker's UI library class com.meizu.common.widget.StepSeekBar (not served anywhere):
// a seek bar that moves in whole steps over a count of items; the framework SeekBar does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class StepSeekBar extends SeekBar {
    /** progress is the index of the step. */
    public interface OnStepSeekBarChangeListener {
        void onProgressChanged(StepSeekBar seekBar, int progress);

        void onProgressDragging(StepSeekBar seekBar, int progress);

        void onStartTrackingTouch(StepSeekBar seekBar);

        void onStopTrackingTouch(StepSeekBar seekBar);
    }

    public StepSeekBar(Context context) {
        super(context);
    }

    public StepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** count steps: progress runs from 0 to count - 1. */
    public void setItemsCount(int count) {
        setMax(Math.max(count - 1, 0));
    }

    /** A drag reports onProgressDragging; the step where it ends, or a set that is not a drag, onProgressChanged. */
    public void setOnStepSeekBarChangeListener(OnStepSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            private boolean dragging;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (dragging) {
                    listener.onProgressDragging(StepSeekBar.this, progress);
                } else {
                    listener.onProgressChanged(StepSeekBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                listener.onStartTrackingTouch(StepSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                listener.onStopTrackingTouch(StepSeekBar.this);
                listener.onProgressChanged(StepSeekBar.this, getProgress());
            }
        });
    }
}
