// Stand-in for the phone maker's UI library class com.meizu.common.widget.MzEditInputView (not served anywhere): an edit field; the framework EditText does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MzEditInputView extends EditText {
    public MzEditInputView(Context context) {
        super(context);
    }

    public MzEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzEditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
