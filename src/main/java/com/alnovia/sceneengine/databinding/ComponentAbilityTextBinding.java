/*
 * Binds the component_ability_text layout, whose ConstraintLayout root holds an input field
 * (etInput) and a title TextView, to final typed fields. It uses the same two ids as the number
 * component but a different layout file and root type. The two bindings are therefore not
 * interchangeable, since bind here casts the root to ConstraintLayout.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;

public final class ComponentAbilityTextBinding implements ViewBinding {
    public final CommonEditInputView etInput;
    private final ConstraintLayout rootView;
    public final TextView tvTitle;

    public static ComponentAbilityTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentAbilityTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // Inflated without attaching, so the returned root is the layout's own ConstraintLayout;
        // the addView below attaches it when asked.
        View root = inflater.inflate(R.layout.component_ability_text, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ComponentAbilityTextBinding(ConstraintLayout rootView, CommonEditInputView etInput, TextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvTitle = tvTitle;
    }

    /**
     * The view must be a ConstraintLayout; a LinearLayout root with the same two ids passes both
     * lookups and then fails the cast with ClassCastException.
     */
    public static ComponentAbilityTextBinding bind(View view) {
        int id = R.id.et_input;
        CommonEditInputView etInput = ViewBindings.findChildViewById(view, id);
        if (etInput != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                return new ComponentAbilityTextBinding((ConstraintLayout) view, etInput, tvTitle);
            }
        }
        // If et_input is missing, tv_title is never looked up and the message names et_input.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
