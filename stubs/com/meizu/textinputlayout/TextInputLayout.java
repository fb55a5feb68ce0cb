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
    private TextView errorView;
    private boolean errorEnabled;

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
        return errorEnabled && errorView != null ? errorView.getText() : null;
    }

    /** A non-empty error shows under the field and turns errors on; null or empty hides it. */
    public void setError(CharSequence error) {
        boolean show = error != null && error.length() > 0;
        if (show) {
            setErrorEnabled(true);
        }
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (enabled && errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(getContext().getColor(R.color.mz_edit_error_frame_stroke));
            errorView.setVisibility(View.GONE);
            addView(errorView);
        } else if (!enabled && errorView != null) {
            errorView.setText(null);
            errorView.setVisibility(View.GONE);
        }
    }

    public void setErrorPaddingHorizontal(int padding) {
        setErrorEnabled(true);
        errorView.setPadding(padding, errorView.getPaddingTop(), padding, errorView.getPaddingBottom());
    }
}
