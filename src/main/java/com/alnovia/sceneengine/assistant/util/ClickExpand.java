/*
 * Widens where a view accepts touches by handing its parent a touch delegate over the view's
 * enlarged hit rectangle.
 */
package com.alnovia.sceneengine.assistant.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ClickExpand {


    public static void expendTouchArea(View view, int areaSize) {
        if (view != null) {
            View parentView = (View) view.getParent();
            parentView.post(() -> {

                Rect rect = new Rect();
                view.getHitRect(rect);

                // Each edge moves out by areaSize, so a 100x40 hit rectangle with areaSize 10
                // becomes 120x60.
                rect.left -= areaSize;
                rect.top -= areaSize;
                rect.right += areaSize;
                rect.bottom += areaSize;

                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            });
        }
    }

}
