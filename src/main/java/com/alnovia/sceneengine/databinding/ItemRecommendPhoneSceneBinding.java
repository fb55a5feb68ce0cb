/*
 * Binds the item_recommend_phone_scene layout, whose PressAnimLayout root wraps a card, an icon, a
 * shadow frame and a title, to final fields. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the four children in a fixed order and either returns a new instance
 * or throws a NullPointerException naming the first one missing.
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

public final class ItemRecommendPhoneSceneBinding implements ViewBinding {
    /**
     * Private and returned by getRoot(), whose PressAnimLayout return type saves callers a cast.
     */
    private final PressAnimLayout rootView;

    public final CardView cardView;

    public final ImageView ivIcon;

    public final RoundShadowFrameLayout shadowLayout;

    public final TextView tvTitle;

    private ItemRecommendPhoneSceneBinding(PressAnimLayout rootView, CardView cardView,
            ImageView ivIcon, RoundShadowFrameLayout shadowLayout, TextView tvTitle) {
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
     * Uses no parent, so the root gets no container layout params and is not attached.
     */
    public static ItemRecommendPhoneSceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true. Adding the view after inflation keeps the
     * layout root, rather than parent, as bind's input.
     */
    public static ItemRecommendPhoneSceneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_phone_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before every lookup, so the exception names the view that was actually missing.
     * For example, if card_view is found but iv_icon is not, the message ends with the resource
     * name of iv_icon. rootView is cast to PressAnimLayout only after all four lookups succeed, so
     * a root of another type fails there.
     */
    public static ItemRecommendPhoneSceneBinding bind(View rootView) {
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
                        return new ItemRecommendPhoneSceneBinding((PressAnimLayout) rootView, cardView, ivIcon, shadowLayout, tvTitle);
                    }
                }
            }
        }
        // Reached only after a null lookup, and id holds that lookup's id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
