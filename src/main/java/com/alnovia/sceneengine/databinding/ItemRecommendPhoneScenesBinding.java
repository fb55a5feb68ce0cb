/*
 * Binds the item_recommend_phone_scenes layout to typed fields. Its ConstraintLayout root holds a
 * second ConstraintLayout named llTitle, a recycler named rvSorts and two text views. inflate
 * creates the tree and delegates to bind. bind returns an instance only if all four children are
 * found and otherwise throws, naming the first missing one.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemRecommendPhoneScenesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as ConstraintLayout, so the layout's ll_title view must be of that type for callers to
     * use it as one.
     */
    public final ConstraintLayout llTitle;

    public final MzRecyclerView rvSorts;

    public final TextView tvSummary;

    public final TextView tvTitle;

    private ItemRecommendPhoneScenesBinding(ConstraintLayout rootView, ConstraintLayout llTitle,
            MzRecyclerView rvSorts, TextView tvSummary, TextView tvTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
        this.rvSorts = rvSorts;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params and the root stays
     * unattached.
     */
    public static ItemRecommendPhoneScenesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * view is added after inflation so that bind receives the layout root.
     */
    public static ItemRecommendPhoneScenesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_phone_scenes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run ll_title, rv_sorts, tv_summary and then tv_title, and id holds the current one.
     * If rv_sorts is absent, for example, the message names rv_sorts even when later views exist.
     * The root is cast to ConstraintLayout only after all four are found.
     */
    public static ItemRecommendPhoneScenesBinding bind(View rootView) {
        int id = R.id.ll_title;
        ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
        if (llTitle != null) {
            id = R.id.rv_sorts;
            MzRecyclerView rvSorts = ViewBindings.findChildViewById(rootView, id);
            if (rvSorts != null) {
                id = R.id.tv_summary;
                TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
                if (tvSummary != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new ItemRecommendPhoneScenesBinding((ConstraintLayout) rootView, llTitle, rvSorts, tvSummary, tvTitle);
                    }
                }
            }
        }
        // Reached only on a failed lookup, and getResourceName turns that lookup's id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
