/*
 * Binds the item_recommend_latest_scene layout, a ConstraintLayout root with an icon, a summary
 * and a title, to three public fields. inflate creates the tree and passes it to bind. bind looks
 * up the three children in order and either builds the instance or throws, naming the first child
 * it cannot find. Unlike the card items, this layout has no card or shadow frame.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemRecommendLatestSceneBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivIcon;

    public final TextView tvSummary;

    public final TextView tvTitle;

    private ItemRecommendLatestSceneBinding(ConstraintLayout rootView, ImageView ivIcon,
            TextView tvSummary, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root carries no container layout params and must be
     * attached by the caller.
     */
    public static ItemRecommendLatestSceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null for addView. Inflating with attachToRoot
     * false and adding afterwards means bind gets the inflated root and not parent.
     */
    public static ItemRecommendLatestSceneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_latest_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is iv_icon, tv_summary, tv_title, and id is updated before each search. For
     * example, when iv_icon is present but tv_summary is not, the thrown message ends with the
     * resource name of tv_summary. The ConstraintLayout cast runs only after all three children
     * are found.
     */
    public static ItemRecommendLatestSceneBinding bind(View rootView) {
        int id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new ItemRecommendLatestSceneBinding((ConstraintLayout) rootView, ivIcon, tvSummary, tvTitle);
                }
            }
        }
        // id is that of the lookup that returned null; getResourceName gives its package:type/name
        // form.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
