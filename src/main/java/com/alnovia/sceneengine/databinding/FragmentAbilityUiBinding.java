/*
 * Binds the fragment_ability_ui layout to typed fields: a toolbar, cancel and save MzButtons, a
 * LinearLayout, an MzScrollView and a TextView. inflate produces the root view and hands it to
 * bind. bind checks six required children in declaration order and builds the instance only when
 * all of them exist. Each public field is therefore non-null once an instance exists, and getRoot
 * gives back the ConstraintLayout root.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.meizu.common.scrollview.MzScrollView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAbilityUiBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast rather than copied, and getRoot returns this same
     * reference.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout addSceneToolbar;

    public final MzButton btnCancel;

    public final MzButton btnSave;

    public final LinearLayout layoutContainer;

    public final MzScrollView scroll;

    public final TextView tvAbilityName;

    public static FragmentAbilityUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAbilityUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate the root's layout parameters. Attaching is done
        // through addView when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ability_ui, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so passing bind's null checks is the only way to get an instance.
     */
    private FragmentAbilityUiBinding(
            ConstraintLayout rootView, ConstraintLayout addSceneToolbar,
            MzButton btnCancel, MzButton btnSave,
            LinearLayout layoutContainer, MzScrollView scroll,
            TextView tvAbilityName) {
        this.rootView = rootView;
        this.addSceneToolbar = addSceneToolbar;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.layoutContainer = layoutContainer;
        this.scroll = scroll;
        this.tvAbilityName = tvAbilityName;
    }

    /**
     * id is updated before every lookup. If add_scene_toolbar and btn_cancel resolve but btn_save
     * does not, the message names R.id.btn_save's resource rather than the last id in the list.
     */
    public static FragmentAbilityUiBinding bind(View rootView) {
        int id = R.id.add_scene_toolbar;
        ConstraintLayout add_scene_toolbar = ViewBindings.findChildViewById(rootView, id);
        if (add_scene_toolbar != null) {
            id = R.id.btn_cancel;
            MzButton btn_cancel = ViewBindings.findChildViewById(rootView, id);
            if (btn_cancel != null) {
                id = R.id.btn_save;
                MzButton btn_save = ViewBindings.findChildViewById(rootView, id);
                if (btn_save != null) {
                    id = R.id.layout_container;
                    LinearLayout layout_container = ViewBindings.findChildViewById(rootView, id);
                    if (layout_container != null) {
                        id = R.id.scroll;
                        MzScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                        if (scroll != null) {
                            id = R.id.tv_ability_name;
                            TextView tv_ability_name = ViewBindings.findChildViewById(rootView, id);
                            if (tv_ability_name != null)
                                return new FragmentAbilityUiBinding(
                                        (ConstraintLayout)rootView, add_scene_toolbar, btn_cancel, btn_save, layout_container,
                                        scroll, tv_ability_name);
                        }
                    }
                }
            }
        }
        // Each failed check falls through to here. A null from the very first lookup leaves id as
        // R.id.add_scene_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
