// Stand-in for the phone maker's UI library class com.meizu.common.widget.Switch (not served anywhere): an on/off switch; the framework Switch does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;


public class Switch extends android.widget.Switch {
    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
