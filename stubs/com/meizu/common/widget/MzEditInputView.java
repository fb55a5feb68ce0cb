// Stand-in for the phone maker's UI library class com.meizu.common.widget.MzEditInputView (not served anywhere):
// an edit field inside a TextInputLayout (which shows its errors); framework EditText and the TextInputLayout
// stand-in do the work.
package com.meizu.common.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meizu.textinputlayout.TextInputLayout;

public class MzEditInputView extends LinearLayout {
    private final TextInputLayout textInputLayout;
    private final EditText editText;

    public MzEditInputView(Context context) {
        this(context, null);
    }

    public MzEditInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzEditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        textInputLayout = new TextInputLayout(context);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        textInputLayout.setEditText(editText);
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }
}
