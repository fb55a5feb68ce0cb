// Stand-in for the phone maker's UI library class com.meizu.common.widget.SmoothCornerView (not served anywhere):
// a container whose children are clipped to rounded corners; a FrameLayout with a round-rect outline here, and a
// stroke of the given colour along its edge.
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class SmoothCornerView extends FrameLayout {
    private int strokeColor;
    private float radius;

    public SmoothCornerView(Context context) {
        this(context, null);
    }

    public SmoothCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 16 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /** A 1 dp stroke of this colour along the rounded edge; a transparent colour shows none. */
    public void setStrokeColor(int color) {
        strokeColor = color;
        GradientDrawable stroke = new GradientDrawable();
        stroke.setCornerRadius(radius);
        stroke.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
        setForeground(stroke);
    }
}
