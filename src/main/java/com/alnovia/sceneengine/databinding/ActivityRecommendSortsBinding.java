/*
 * Inflates the activity_recommend_sorts layout and pairs its LinearLayout root with the rv_scenes
 * recycler view, so callers reach the list through rvScenes instead of looking it up. Both inflate
 * overloads end in bind, which does the one lookup and throws at once if the view is absent.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRecommendSortsBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final MzRecyclerView rvScenes;

    public static ActivityRecommendSortsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityRecommendSortsBinding inflate(LayoutInflater layoutInflater,
                                                        ViewGroup viewGroup,
                                                        boolean attachToParent) {
        // Attach is passed as false because with true the inflater returns the parent, not the new
        // root that bind needs. Attaching is done by hand below, so viewGroup must be non-null
        // when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_recommend_sorts, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivityRecommendSortsBinding(LinearLayout rootView,
                                          MzRecyclerView rvScenes) {
        this.rootView = rootView;
        this.rvScenes = rvScenes;
    }

    public static ActivityRecommendSortsBinding bind(View view) {
        int id = R.id.rv_scenes;
        MzRecyclerView rvScenes = ViewBindings.findChildViewById(view, id);
        if (rvScenes != null) {
            return new ActivityRecommendSortsBinding((LinearLayout) view, rvScenes);
        }
        String resourceName = view.getResources().getResourceName(id);
        // The message ends with the full resource name of rv_scenes, so a layout that lacks it is
        // easy to spot.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
