/*
 * Binds the item_recommend_latest layout, a LinearLayoutCompat root holding a recycler and a text
 * label, to two public fields. Both inflate overloads inflate the layout and hand its root to
 * bind. bind returns an instance only when both children exist and otherwise throws, naming the
 * missing one.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemRecommendLatestBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final MzRecyclerView latestSceneRecycler;

    public final TextView tvLatest;

    private ItemRecommendLatestBinding(LinearLayoutCompat rootView,
    		MzRecyclerView latestSceneRecycler, TextView tvLatest) {
        this.rootView = rootView;
        this.latestSceneRecycler = latestSceneRecycler;
        this.tvLatest = tvLatest;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container layout params are applied and nothing is
     * attached.
     */
    public static ItemRecommendLatestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is added after inflation so
     * that bind receives the layout root rather than parent.
     */
    public static ItemRecommendLatestBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_latest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * latest_scene_recycler is searched before tv_latest, and id trails the search. So if the
     * recycler exists but tv_latest does not, the message names tv_latest. The root is cast to
     * LinearLayoutCompat only after both are found.
     */
    public static ItemRecommendLatestBinding bind(View rootView) {
        int id = R.id.latest_scene_recycler;
        MzRecyclerView latestSceneRecycler = ViewBindings.findChildViewById(rootView, id);
        if (latestSceneRecycler != null) {
            id = R.id.tv_latest;
            TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
            if (tvLatest != null) {
                return new ItemRecommendLatestBinding((LinearLayoutCompat) rootView, latestSceneRecycler, tvLatest);
            }
        }
        // Only reached on a failed lookup, and id still names that view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
