/*
 * Binds the item_recommend_card layout, a PressAnimLayout root around a card with an icon, a
 * shadow frame and a title, to final fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind resolves the four children in order and either returns a new instance or
 * throws, naming the first missing child.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout;
import com.meizu.common.widget.PressAnimLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecommendCardBinding implements ViewBinding {
    private final PressAnimLayout rootView;

    public final CardView cardView;

    public final ImageView ivIcon;

    public final RoundShadowFrameLayout shadowLayout;

    public final TextView tvTitle;

    private ItemRecommendCardBinding(PressAnimLayout rootView, CardView cardView, ImageView ivIcon,
            RoundShadowFrameLayout shadowLayout, TextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivIcon = ivIcon;
        this.shadowLayout = shadowLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    public PressAnimLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root has no container layout params and is not
     * attached anywhere.
     */
    public static ItemRecommendCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true. Passing false to the inflater and calling
     * addView afterwards keeps the layout root, not parent, as the view that bind receives.
     */
    public static ItemRecommendCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its id in id before searching, so a failure is reported against the exact
     * view that was missing. For example, if card_view and iv_icon are found but shadow_layout is
     * not, the message ends with the resource name of shadow_layout. rootView is cast to
     * PressAnimLayout only once all four children are found.
     */
    public static ItemRecommendCardBinding bind(View rootView) {
        int id = R.id.card_view;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                id = R.id.shadow_layout;
                RoundShadowFrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
                if (shadowLayout != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new ItemRecommendCardBinding((PressAnimLayout) rootView, cardView, ivIcon, shadowLayout, tvTitle);
                    }
                }
            }
        }
        // Reached only when a lookup came back null, and id is that lookup's id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
