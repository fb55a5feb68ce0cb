/*
 * Wraps the frame layout activity's single view, whose root is itself the only bound view.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnovia.sceneengine.R;

public final class ActivityFrameLayoutBinding implements ViewBinding {

    @NonNull private final FrameLayout rootView;

    @NonNull public final FrameLayout frameLayout;

    private ActivityFrameLayoutBinding(@NonNull FrameLayout rootView,
                                       @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root stays detached unless attachToParent asks for addView
        // on the given parent.
        View root = inflater.inflate(R.layout.activity_frame_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFrameLayoutBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass both casts, since casting null does not throw,
        // and produce a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child search: the root is the frame layout, so rootView and frameLayout end up as the
        // same object, and a root of any other type throws ClassCastException.
        FrameLayout frameLayout = (FrameLayout) rootView;

        return new ActivityFrameLayoutBinding((FrameLayout) rootView, frameLayout);
    }
}
