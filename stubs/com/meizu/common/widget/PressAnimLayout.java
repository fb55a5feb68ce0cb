// Stand-in for the phone maker's UI library class com.meizu.common.widget.PressAnimLayout (not served anywhere): a container that animates when pressed; a FrameLayout here.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PressAnimLayout extends FrameLayout {
    public PressAnimLayout(Context context) {
        super(context);
    }

    public PressAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
