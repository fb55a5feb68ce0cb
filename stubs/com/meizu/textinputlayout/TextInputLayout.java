// Stand-in for the phone maker's UI library class com.meizu.textinputlayout.TextInputLayout (not served anywhere):
// a vertical LinearLayout that holds an edit field and, under it, an error text in the error colour.
package com.meizu.textinputlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private TextView errorText;
    private boolean errorOn;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Makes editText the field of this layout, adding it first if it is not inside already. */
    public void setEditText(EditText editText) {
        this.editText = editText;
        if (editText.getParent() == null) {
            addView(editText, 0);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getError() {
        return errorOn && errorText != null ? errorText.getText() : null;
    }

    /** A non-empty error shows under the field and turns errors on; null or empty hides it. */
    public void setError(CharSequence error) {
        boolean show = error != null && error.length() > 0;
        if (show) {
            setErrorEnabled(true);
        }
        if (errorText != null) {
            errorText.setText(error);
            errorText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isErrorEnabled() {
        return errorOn;
    }

    public void setErrorEnabled(boolean enabled) {
        errorOn = enabled;
        if (enabled && errorText == null) {
            errorText = new TextView(getContext());
            errorText.setTextColor(getContext().getColor(R.color.mz_edit_error_frame_stroke));
            errorText.setVisibility(View.GONE);
            addView(errorText);
        } else if (!enabled && errorText != null) {
            errorText.setText(null);
            errorText.setVisibility(View.GONE);
        }
    }

    /** The same as isErrorEnabled (the property form errorEnabled). */
    public boolean getErrorEnabled() {
        return errorOn;
    }

    /** The view under the field that shows the error; null until errors are turned on. */
    public TextView getErrorView() {
        return errorText;
    }

    /** Whether an error shows under the field. */
    public boolean isErrorShown() {
        CharSequence error = getError();
        return error != null && error.length() > 0;
    }

    public void setErrorPaddingHorizontal(int padding) {
        setErrorEnabled(true);
        errorText.setPadding(padding, errorText.getPaddingTop(), padding, errorText.getPaddingBottom());
    }
}
