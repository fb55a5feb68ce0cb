/*
 * Holds typed references to the views of the ability picker activity layout: a ConstraintLayout
 * root with a fragment container. Views come from inflating the layout or from an existing root,
 * and bind fails fast when the container id is absent.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ActivityAbilityPickerBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FragmentContainerView navAbilityPickerHostFragment;

    private ActivityAbilityPickerBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull FragmentContainerView navAbilityPickerHostFragment) {
        this.rootView = rootView;
        this.navAbilityPickerHostFragment = navAbilityPickerHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAbilityPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAbilityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params; because the add
        // happens afterwards, parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ability_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAbilityPickerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on break it names the view that was not found.
        missingId: {
            id = R.id.nav_ability_picker_host_fragment;
            FragmentContainerView navAbilityPickerHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navAbilityPickerHostFragment == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityAbilityPickerBinding((ConstraintLayout) rootView, navAbilityPickerHostFragment);
        }
        // getResourceName yields a package:type/entry name, giving a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
