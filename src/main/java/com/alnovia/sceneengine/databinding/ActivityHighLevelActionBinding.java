/*
 * Typed holder for the high level action activity layout: a ConstraintLayout root hosting one
 * FragmentContainerView. Callers use inflate to create the views or bind to wrap an existing
 * hierarchy; both routes end in bind, which throws if the container cannot be found.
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

public final class ActivityHighLevelActionBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FragmentContainerView navHighLevelActionHostFragment;

    private ActivityHighLevelActionBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FragmentContainerView navHighLevelActionHostFragment) {
        this.rootView = rootView;
        this.navHighLevelActionHostFragment = navHighLevelActionHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHighLevelActionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHighLevelActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_high_level_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHighLevelActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If nav_high_level_action_host_fragment is absent, the break leaves id on it and the
            // code below reports that name.
            id = R.id.nav_high_level_action_host_fragment;
            FragmentContainerView navHighLevelActionHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHighLevelActionHostFragment == null) {
                break missingId;
            }

            // Reached only when the lookup succeeded, so the field is never null; the root cast
            // requires a ConstraintLayout.
            return new ActivityHighLevelActionBinding((ConstraintLayout) rootView, navHighLevelActionHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the prefix plus the resource name, for example ending in
        // :id/nav_high_level_action_host_fragment.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
