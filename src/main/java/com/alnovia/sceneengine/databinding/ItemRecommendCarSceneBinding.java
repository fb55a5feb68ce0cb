/*
 * Binds the item_recommend_car_scene layout, whose root is a PressAnimLayout, to fields for its
 * card, content layout, icon, shadow frame, summary and title. inflate builds the view tree and
 * hands the root to bind. bind looks up the six children in a fixed order and returns a new
 * instance only when all of them are present. Otherwise it throws a NullPointerException naming
 * the first missing child.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout;
import com.meizu.common.widget.PressAnimLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecommendCarSceneBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot(), whose narrower return type spares callers a
     * cast.
     */
    private final PressAnimLayout rootView;

    public final CardView cardView;

    public final ConstraintLayout clContent;

    public final ImageView ivIcon;

    public final RoundShadowFrameLayout shadowLayout;

    public final TextView tvSummary;

    public final TextView tvTitle;

    private ItemRecommendCarSceneBinding(PressAnimLayout rootView, CardView cardView,
            ConstraintLayout clContent, ImageView ivIcon, RoundShadowFrameLayout shadowLayout,
            TextView tvSummary, TextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.clContent = clContent;
        this.ivIcon = ivIcon;
        this.shadowLayout = shadowLayout;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
    }

    @Override
    public PressAnimLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no container supplies layout params and nothing is attached.
     */
    public static ItemRecommendCarSceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is added after inflation so
     * that bind still receives the layout root, not parent.
     */
    public static ItemRecommendCarSceneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_car_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id of the lookup in progress, so the exception after the chain names the
     * view that failed. For example, with card_view and cl_content present but no iv_icon, the
     * message ends with the resource name of iv_icon. The cast of rootView happens only after all
     * six children are found, so a root of the wrong type shows up there as a ClassCastException.
     */
    public static ItemRecommendCarSceneBinding bind(View rootView) {
        int id = R.id.card_view;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent != null) {
                id = R.id.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon != null) {
                    id = R.id.shadow_layout;
                    RoundShadowFrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
                    if (shadowLayout != null) {
                        id = R.id.tv_summary;
                        TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
                        if (tvSummary != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                return new ItemRecommendCarSceneBinding((PressAnimLayout) rootView, cardView, clContent, ivIcon, shadowLayout, tvSummary, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
