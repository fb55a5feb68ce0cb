/*
 * Binds component_fence_stepper_picker, a ConstraintLayout holding a CardView, an AMap
 * TextureMapView, a StepSeekBar, four fence text views and a title. inflate builds the tree and
 * calls bind, which checks eight ids in a fixed order and constructs the binding only when all are
 * present. The binding only stores references and calls no methods on the map view or seek bar.
 * Any setup those views need falls to the code that holds the binding.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.alnovia.sceneengine.R;
import com.meizu.common.widget.StepSeekBar;

public final class ComponentFenceStepperPickerBinding implements ViewBinding {
    public final CardView cardMapView;
    /**
     * Found by searching the whole subtree of the root, so it is located whether or not it sits
     * inside cardMapView.
     */
    public final TextureMapView mapView;
    private final ConstraintLayout rootView;
    /**
     * StepSeekBar comes from the com.meizu.common widget library; this class sets none of its
     * steps or range.
     */
    public final StepSeekBar seekbar;
    public final TextView tvFenceArea;
    public final TextView tvFenceEnd;
    public final TextView tvFenceRadius;
    public final TextView tvFenceStart;
    public final TextView tvTitle;

    public static ComponentFenceStepperPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentFenceStepperPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // The parent, when given, only supplies layout params because attachToRoot is false.
        // Passing addToParent as true with a null parent makes the addView below throw.
        View root = inflater.inflate(R.layout.component_fence_stepper_picker, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ComponentFenceStepperPickerBinding(ConstraintLayout rootView, CardView cardMapView, TextureMapView mapView, StepSeekBar seekbar, TextView tvFenceArea, TextView tvFenceEnd, TextView tvFenceRadius, TextView tvFenceStart, TextView tvTitle) {
        this.rootView = rootView;
        this.cardMapView = cardMapView;
        this.mapView = mapView;
        this.seekbar = seekbar;
        this.tvFenceArea = tvFenceArea;
        this.tvFenceEnd = tvFenceEnd;
        this.tvFenceRadius = tvFenceRadius;
        this.tvFenceStart = tvFenceStart;
        this.tvTitle = tvTitle;
    }

    /**
     * Lookup order is card_map_view, map_view, seekbar, tv_fence_area, tv_fence_end,
     * tv_fence_radius, tv_fence_start, then tv_title; the first null ends the chain.
     */
    public static ComponentFenceStepperPickerBinding bind(View view) {
        int id = R.id.card_map_view;
        CardView cardMapView = ViewBindings.findChildViewById(view, id);
        if (cardMapView != null) {
            id = R.id.map_view;
            TextureMapView mapView = ViewBindings.findChildViewById(view, id);
            if (mapView != null) {
                id = R.id.seekbar;
                StepSeekBar seekbar = ViewBindings.findChildViewById(view, id);
                if (seekbar != null) {
                    id = R.id.tv_fence_area;
                    TextView tvFenceArea = ViewBindings.findChildViewById(view, id);
                    if (tvFenceArea != null) {
                        id = R.id.tv_fence_end;
                        TextView tvFenceEnd = ViewBindings.findChildViewById(view, id);
                        if (tvFenceEnd != null) {
                            id = R.id.tv_fence_radius;
                            TextView tvFenceRadius = ViewBindings.findChildViewById(view, id);
                            if (tvFenceRadius != null) {
                                id = R.id.tv_fence_start;
                                TextView tvFenceStart = ViewBindings.findChildViewById(view, id);
                                if (tvFenceStart != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        // All eight children were found. The root is cast to
                                        // ConstraintLayout, which throws ClassCastException if the
                                        // layout's root is another type.
                                        return new ComponentFenceStepperPickerBinding((ConstraintLayout) view, cardMapView, mapView, seekbar, tvFenceArea, tvFenceEnd, tvFenceRadius, tvFenceStart, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For instance, a layout missing tv_fence_radius passes five checks, fails the sixth, and
        // reports tv_fence_radius; tv_fence_start and tv_title are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
