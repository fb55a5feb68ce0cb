/*
 * Gives typed access to the feedback activity's views: a submit button, a text field, a linear
 * container and three text views under a ConstraintLayout root. bind looks each one up by id in a
 * fixed order and throws naming the first one not found, so every public field is non-null once an
 * instance exists.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzButton;

public final class ActivityFeedbackBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * These fields are final and set only by the private constructor, which only bind calls after
     * all six lookups succeed.
     */
    @NonNull public final MzButton btnSubmit;

    @NonNull public final EditText etDesc;

    @NonNull public final LinearLayout llOther;

    @NonNull public final TextView tvShortExpectation;

    @NonNull public final TextView tvTitle;

    @NonNull public final TextView tvTooDifficult;

    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull MzButton btnSubmit,
                                    @NonNull EditText etDesc, @NonNull LinearLayout llOther,
                                    @NonNull TextView tvShortExpectation, @NonNull TextView tvTitle,
                                    @NonNull TextView tvTooDifficult) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etDesc = etDesc;
        this.llOther = llOther;
        this.tvShortExpectation = tvShortExpectation;
        this.tvTitle = tvTitle;
        this.tvTooDifficult = tvTooDifficult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, gives layout params; attaching is done by hand below, so a null
        // parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order; with et_desc absent, btn_submit is found, then id holds
            // R.id.et_desc when the block breaks.
            id = R.id.btn_submit;
            // findChildViewById returns the type inferred from the variable, so a view of another
            // class fails here with ClassCastException.
            MzButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_desc;
            EditText etDesc = ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }

            id = R.id.ll_other;
            LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
            if (llOther == null) {
                break missingId;
            }

            id = R.id.tv_short_expectation;
            TextView tvShortExpectation = ViewBindings.findChildViewById(rootView, id);
            if (tvShortExpectation == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_too_difficult;
            TextView tvTooDifficult = ViewBindings.findChildViewById(rootView, id);
            if (tvTooDifficult == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a ConstraintLayout.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSubmit, etDesc,
                    llOther, tvShortExpectation, tvTitle, tvTooDifficult);
        }
        // Reached only through a break; the resource name turns the numeric id into a readable
        // name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
