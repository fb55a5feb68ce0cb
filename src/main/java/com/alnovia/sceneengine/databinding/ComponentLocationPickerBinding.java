/*
 * Binds component_location_picker, a ConstraintLayout with an MzRecyclerView for addresses and a
 * title TextView, to typed final fields. inflate creates the views and calls bind, which requires
 * both rv_address and tv_title and throws otherwise.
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

import flyme.support.v7.widget.MzRecyclerView;

public final class ComponentLocationPickerBinding implements ViewBinding {
    public final MzRecyclerView rvAddress;
    private final ConstraintLayout rootView;
    public final TextView tvTitle;

    public static ComponentLocationPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentLocationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so that the layout's own root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.component_location_picker, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ComponentLocationPickerBinding(ConstraintLayout rootView, MzRecyclerView rvAddress, TextView tvTitle) {
        this.rootView = rootView;
        this.rvAddress = rvAddress;
        this.tvTitle = tvTitle;
    }

    /**
     * Accepts an already inflated view, which must be a ConstraintLayout because the successful
     * path casts it.
     */
    public static ComponentLocationPickerBinding bind(View view) {
        int id = R.id.rv_address;
        MzRecyclerView rvAddress = ViewBindings.findChildViewById(view, id);
        if (rvAddress != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                return new ComponentLocationPickerBinding((ConstraintLayout) view, rvAddress, tvTitle);
            }
        }
        // If rv_address is absent, the title is never checked and the message names rv_address. If
        // only tv_title is absent, id has already been reassigned and the message names tv_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
