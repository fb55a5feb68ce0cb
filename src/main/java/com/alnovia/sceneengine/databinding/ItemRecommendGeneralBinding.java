/*
 * Binds the item_recommend_general layout, a LinearLayoutCompat root holding a recycler and a
 * divider, to two public fields. inflate inflates the layout and defers to bind. bind requires
 * both children and throws, naming whichever is missing first.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection NullableProblems*/
public final class ItemRecommendGeneralBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final MzRecyclerView phoneSceneRecycler;

    /**
     * Typed as a plain View, so it is found by id whatever widget class the layout uses for it.
     */
    public final View vDivider;

    private ItemRecommendGeneralBinding(LinearLayoutCompat rootView,
            MzRecyclerView phoneSceneRecycler, View vDivider) {
        this.rootView = rootView;
        this.phoneSceneRecycler = phoneSceneRecycler;
        this.vDivider = vDivider;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ItemRecommendGeneralBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it. Adding
     * after inflation keeps the layout root as the view that bind receives.
     */
    public static ItemRecommendGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recommend_general, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * phone_scene_recycler is looked up first, so when both children are absent the message names
     * the recycler. The cast to LinearLayoutCompat happens only once both are found.
     */
    public static ItemRecommendGeneralBinding bind(View rootView) {
        int id = R.id.phone_scene_recycler;
        MzRecyclerView phoneSceneRecycler = ViewBindings.findChildViewById(rootView, id);
        if (phoneSceneRecycler != null) {
            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider != null) {
                return new ItemRecommendGeneralBinding((LinearLayoutCompat) rootView, phoneSceneRecycler, vDivider);
            }
        }
        // id holds the id of the failed lookup, and getResourceName gives its package:type/name
        // form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
