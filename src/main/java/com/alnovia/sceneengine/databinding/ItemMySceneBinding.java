/*
 * Binds the views of the item_my_scene layout, whose root is a card, to typed final fields.
 * Callers can then reach the edit and enable buttons, the checkbox, two icons, the loading
 * overlay, the shadow frame and the name label without repeated lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each required child in a fixed order
 * and either builds the instance or throws, naming the first child it could not find. Every field
 * is set once in the constructor and never reassigned.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout;
import com.meizu.common.widget.AnimCheckBox;
import com.meizu.common.widget.LoadingView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemMySceneBinding implements ViewBinding {
    /**
     * This is the same object as cardView, because bind passes the cast root for both, so
     * getRoot() and cardView refer to one card.
     */
    private final CardView rootView;

    public final MzButton btnEdit;

    public final MzButton btnEnable;

    public final CardView cardView;

    /**
     * This view is found under the framework id android.R.id.checkbox rather than an app id, so
     * the layout must give it exactly that id.
     */
    public final AnimCheckBox checkbox;

    public final ImageView ivIconClone;

    public final ImageView ivIconScene;

    public final LoadingView loadingView;

    public final FrameLayout rootLoading;

    public final RoundShadowFrameLayout shadowLayout;

    public final TextView tvName;

    private ItemMySceneBinding(CardView rootView, MzButton btnEdit, MzButton btnEnable,
            CardView cardView, AnimCheckBox checkbox, ImageView ivIconClone, ImageView ivIconScene,
            LoadingView loadingView, FrameLayout rootLoading,
            RoundShadowFrameLayout shadowLayout, TextView tvName) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.btnEnable = btnEnable;
        this.cardView = cardView;
        this.checkbox = checkbox;
        this.ivIconClone = ivIconClone;
        this.ivIconScene = ivIconScene;
        this.loadingView = loadingView;
        this.rootLoading = rootLoading;
        this.shadowLayout = shadowLayout;
        this.tvName = tvName;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and the caller
     * must attach it.
     */
    public static ItemMySceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     * Inflating with attachToRoot false still lets the inflater build layout params from parent.
     * Adding the view afterwards means bind receives the layout's own root rather than parent.
     */
    public static ItemMySceneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_my_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each search, the lookup writes that view's id into id, so when a view is missing, id
     * holds exactly its id. For example, if btn_edit and btn_enable exist but no checkbox is
     * found, the message ends with the resource name of android.R.id.checkbox. The root is cast to
     * CardView only after both buttons are found, so a root of another type fails with
     * ClassCastException before the remaining lookups.
     */
    public static ItemMySceneBinding bind(View rootView) {
        int id = R.id.btn_edit;
        MzButton btnEdit = ViewBindings.findChildViewById(rootView, id);
        if (btnEdit != null) {
            id = R.id.btn_enable;
            MzButton btnEnable = ViewBindings.findChildViewById(rootView, id);
            if (btnEnable != null) {
                // The root view is itself the card.
                CardView cardView = (CardView) rootView;
                id = android.R.id.checkbox;
                AnimCheckBox checkbox = ViewBindings.findChildViewById(rootView, android.R.id.checkbox);
                if (checkbox != null) {
                    id = R.id.iv_icon_clone;
                    ImageView ivIconClone = ViewBindings.findChildViewById(rootView, id);
                    if (ivIconClone != null) {
                        id = R.id.iv_icon_scene;
                        ImageView ivIconScene = ViewBindings.findChildViewById(rootView, id);
                        if (ivIconScene != null) {
                            id = R.id.loading_view;
                            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                id = R.id.root_loading;
                                FrameLayout rootLoading = ViewBindings.findChildViewById(rootView, id);
                                if (rootLoading != null) {
                                    id = R.id.shadow_layout;
                                    RoundShadowFrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (shadowLayout != null) {
                                        id = R.id.tv_name;
                                        TextView tvName = ViewBindings.findChildViewById(rootView, id);
                                        if (tvName != null) {
                                            // cardView is passed twice: once as the private root
                                            // behind getRoot() and once as the public cardView
                                            // field.
                                            return new ItemMySceneBinding(cardView, btnEdit, btnEnable, cardView, checkbox, ivIconClone, ivIconScene, loadingView, rootLoading, shadowLayout, tvName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds that lookup's id.
        // getResourceName turns the number into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
