// Stand-in for the phone maker's UI library class com.meizu.common.widget.TimePicker (not served anywhere):
// an hour and minute picker; the framework TimePicker does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TimePicker extends android.widget.TimePicker {
    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
