/*
 * Gives typed access to the single RecyclerView of the dialog_voice_llm_test layout, built by
 * inflating that layout or by binding an existing root. bind requires a view with id rv_test and a
 * ConstraintLayout root, and getRoot returns that root.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogVoiceLlmTestBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rvTest;

    public static DialogVoiceLlmTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and attached by hand, so a true attachToParent needs a
     * non-null parent.
     */
    public static DialogVoiceLlmTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_voice_llm_test, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private DialogVoiceLlmTestBinding(ConstraintLayout rootView, RecyclerView rvTest) {
        this.rootView = rootView;
        this.rvTest = rvTest;
    }

    public static DialogVoiceLlmTestBinding bind(View rootView) {
        int id = R.id.rv_test;
        RecyclerView rvTest = ViewBindings.findChildViewById(rootView, id);
        // A missing rv_test stops construction with that id's resource name, so rvTest is never
        // null on a built instance.
        if (rvTest == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogVoiceLlmTestBinding((ConstraintLayout)rootView, rvTest);
    }
}
