/*
 * Binds the recommend sort detail layout: a LinearLayout root holding a recycler list and a
 * description text view, found by id when bind runs.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

public final class ActivityRecommendSortDetailBinding implements ViewBinding {

    /**
     * The root is kept private; callers reach it through getRoot, typed as LinearLayout.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final MzRecyclerView rvScenes;

    @NonNull public final TextView tvDesc;

    private ActivityRecommendSortDetailBinding(@NonNull LinearLayout rootView,
                                               @NonNull MzRecyclerView rvScenes,
                                               @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.rvScenes = rvScenes;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecommendSortDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendSortDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the parent's layout params while leaving the add
        // to the check below.
        View root = inflater.inflate(R.layout.activity_recommend_sort_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendSortDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rv_scenes is looked up first, so if both ids are absent the error names rv_scenes.
            id = R.id.rv_scenes;
            MzRecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
            if (rvScenes == null) {
                break missingId;
            }

            // Reached only when rvScenes was found; an absent tv_desc leaves id on R.id.tv_desc
            // for the error.
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ActivityRecommendSortDetailBinding((LinearLayout) rootView, rvScenes, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message joins the fixed prefix with the resource name of the absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
