// Stand-in for the phone maker's UI library class com.meizu.common.widget.MzButton (not served anywhere): a button; the framework Button draws and clicks.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MzButton extends Button {
    public MzButton(Context context) {
        super(context);
    }

    public MzButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
