// Stand-in for the phone maker's UI library class com.meizu.textinputlayout.TextInputLayout (not served anywhere): a labelled input field container; a vertical LinearLayout here.
package com.meizu.textinputlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context) {
        super(context);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
