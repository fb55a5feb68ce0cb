/*
 * Binds the item_recommend_car_scenes layout to typed fields. Its LinearLayout root holds a title
 * row, a recycler named rvSorts and two text views. inflate creates the tree and delegates to
 * bind. bind returns an instance only if all four children are found and otherwise throws, naming
 * the missing one.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemRecommendCarScenesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout llTitle;

    /**
     * Only the reference is held here; this binding sets no adapter or layout manager on it.
     */
    public final MzRecyclerView rvSorts;

    public final TextView tvSummary;

    public final TextView tvTitle;

    private ItemRecommendCarScenesBinding(LinearLayout rootView, LinearLayout llTitle,
            MzRecyclerView rvSorts, TextView tvSummary, TextView tvTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
        this.rvSorts = rvSorts;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRecommendCarScenesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calls addView on parent when attachToParent is true, so parent may be null only when that
     * flag is false. The root is added after inflation so that bind gets the layout root itself.
     */
    public static ItemRecommendCarScenesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_car_scenes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run ll_title, rv_sorts, tv_summary and then tv_title, and id follows the current
     * one. So if only tv_title is absent, the message names tv_title. The cast to LinearLayout
     * runs last, after every child is found, so a root of another type fails there with
     * ClassCastException.
     */
    public static ItemRecommendCarScenesBinding bind(View rootView) {
        int id = R.id.ll_title;
        LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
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
                        return new ItemRecommendCarScenesBinding((LinearLayout) rootView, llTitle, rvSorts, tvSummary, tvTitle);
                    }
                }
            }
        }
        // Turns the failing numeric id into its package:type/name form for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
