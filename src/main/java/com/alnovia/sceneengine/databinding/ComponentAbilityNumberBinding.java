/*
 * Gives typed access to the component_ability_number layout: a LinearLayout root holding an input
 * field (etInput) and a title TextView. inflate builds the tree and hands it to bind, which looks
 * up both ids and throws if either is absent, so an instance always has both fields set.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;

public final class ComponentAbilityNumberBinding implements ViewBinding {
    public final CommonEditInputView etInput;
    private final LinearLayout rootView;
    public final TextView tvTitle;

    public static ComponentAbilityNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentAbilityNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(R.layout.component_ability_number, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ComponentAbilityNumberBinding(LinearLayout rootView, CommonEditInputView etInput, TextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvTitle = tvTitle;
    }

    /**
     * The view passed in must itself be a LinearLayout. Only its descendants are searched, for
     * et_input first and then tv_title.
     */
    public static ComponentAbilityNumberBinding bind(View view) {
        int id = R.id.et_input;
        CommonEditInputView etInput = ViewBindings.findChildViewById(view, id);
        if (etInput != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                return new ComponentAbilityNumberBinding((LinearLayout) view, etInput, tvTitle);
            }
        }
        // id still names whichever lookup failed, so a layout lacking only tv_title reports
        // tv_title here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
