/*
 * Inflates the activity_smart_ability_picker layout and exposes its ConstraintLayout root and the
 * nav_ability_picker_host_fragment container through a single object. Both inflate overloads end
 * in bind, which performs the one lookup and throws if the container is missing.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySmartAbilityPickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    
    /**
     * The fragment container inside the root, found by bind and never null once the binding
     * exists.
     */
    public final FragmentContainerView navAbilityPickerHostFragment;

    public static ActivitySmartAbilityPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySmartAbilityPickerBinding inflate(LayoutInflater layoutInflater,
                                                            ViewGroup viewGroup,
                                                            boolean attachToParent) {
        // Attach is false so that the returned view is the inflated root and not the parent.
        // Attaching happens below, and it requires a non-null viewGroup when attachToParent is
        // true.
        View root = layoutInflater.inflate(R.layout.activity_smart_ability_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivitySmartAbilityPickerBinding(ConstraintLayout rootView,
                                              FragmentContainerView navAbilityPickerHostFragment) {
        this.rootView = rootView;
        this.navAbilityPickerHostFragment = navAbilityPickerHostFragment;
    }

    /**
     * The given view must be a ConstraintLayout, or construction throws ClassCastException after
     * the lookup succeeds.
     */
    public static ActivitySmartAbilityPickerBinding bind(View view) {
        int id = R.id.nav_ability_picker_host_fragment;
        FragmentContainerView navAbilityPickerHostFragment = ViewBindings.findChildViewById(view, id);
        if (navAbilityPickerHostFragment != null) {
            return new ActivitySmartAbilityPickerBinding((ConstraintLayout) view,
                    navAbilityPickerHostFragment);
        }
        // Builds the message from the full resource name of nav_ability_picker_host_fragment, so a
        // layout missing the container fails with a readable cause.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
