/*
 * Binds the settings activity layout, whose root is a ScrollView, to typed fields for its two
 * required children. Both inflate overloads pass the inflated root to bind. bind looks up the
 * case-number TextView first and then the settings FrameLayout. If either is absent it throws with
 * that id's resource name.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class SettingsActivityBinding implements ViewBinding {
    @NonNull
    public final TextView caseNumberView;
    @NonNull
    public final FrameLayout settings;
    @NonNull
    private final ScrollView rootView;

    private SettingsActivityBinding(@NonNull ScrollView rootView, @NonNull TextView caseNumberView, @NonNull FrameLayout settings) {
        this.rootView = rootView;
        this.caseNumberView = caseNumberView;
        this.settings = settings;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params for the root, and addView attaches it afterwards.
     * Passing true for attachToParent with a null viewGroup therefore fails at addView.
     */
    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.settings_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View view) {
        // id of the first required child that is missing, used in the error message
        int missingId = R.id.case_number_view;
        TextView caseNumberView = ViewBindings.findChildViewById(view, missingId);
        if (caseNumberView != null) {
            int settingsId = R.id.settings;
            FrameLayout settings = ViewBindings.findChildViewById(view, settingsId);
            if (settings != null) {
                // The cast throws ClassCastException when the root is not a ScrollView, and it
                // runs only after both children have been found.
                return new SettingsActivityBinding((ScrollView) view, caseNumberView, settings);
            }
            // Reached only when the TextView was found, so the missing view here is settings.
            missingId = settingsId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
