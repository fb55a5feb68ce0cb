/*
 * Binds component_device_list, a ConstraintLayout holding a room row (layoutRoom with its title
 * and a right arrow), a device title and an MzRecyclerView for devices. inflate creates the tree
 * and passes it to bind. bind checks six ids in a fixed order and either builds the binding with
 * all of them or throws, naming the first one absent. Callers reach the child views through the
 * public final fields and the root through getRoot.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

public final class ComponentDeviceListBinding implements ViewBinding {
    public final ImageView arrowRight;
    public final ConstraintLayout layoutRoom;
    /**
     * Typed as a plain View, so callers must cast it themselves to use anything beyond the View
     * API.
     */
    public final View layoutRoomItem;
    private final ConstraintLayout rootView;
    /**
     * MzRecyclerView is from the flyme support library. No adapter or layout manager is set here,
     * so that stays with the caller.
     */
    public final MzRecyclerView rvDevice;
    public final TextView tvDeviceTitle;
    public final TextView tvRoomTitle;

    public static ComponentDeviceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // The parent, when given, only supplies layout params; attaching is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.component_device_list, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ComponentDeviceListBinding(ConstraintLayout rootView, ImageView arrowRight, ConstraintLayout layoutRoom, View layoutRoomItem, MzRecyclerView rvDevice, TextView tvDeviceTitle, TextView tvRoomTitle) {
        this.rootView = rootView;
        this.arrowRight = arrowRight;
        this.layoutRoom = layoutRoom;
        this.layoutRoomItem = layoutRoomItem;
        this.rvDevice = rvDevice;
        this.tvDeviceTitle = tvDeviceTitle;
        this.tvRoomTitle = tvRoomTitle;
    }

    /**
     * The view must be a ConstraintLayout, and only its descendants are searched for the six ids.
     */
    public static ComponentDeviceListBinding bind(View view) {
        int id = R.id.arrow_right;
        ImageView arrowRight = ViewBindings.findChildViewById(view, id);
        if (arrowRight != null) {
            id = R.id.layout_room;
            ConstraintLayout layoutRoom = ViewBindings.findChildViewById(view, id);
            if (layoutRoom != null) {
                // layout_room_item only has to exist; any view type satisfies this lookup because
                // the result is kept as a View.
                id = R.id.layout_room_item;
                View layoutRoomItem = ViewBindings.findChildViewById(view, id);
                if (layoutRoomItem != null) {
                    id = R.id.rv_device;
                    MzRecyclerView rvDevice = ViewBindings.findChildViewById(view, id);
                    if (rvDevice != null) {
                        id = R.id.tv_device_title;
                        TextView tvDeviceTitle = ViewBindings.findChildViewById(view, id);
                        if (tvDeviceTitle != null) {
                            id = R.id.tv_room_title;
                            TextView tvRoomTitle = ViewBindings.findChildViewById(view, id);
                            if (tvRoomTitle != null) {
                                // The root is cast to ConstraintLayout. A full set of ids under
                                // another root type fails here with ClassCastException rather than
                                // with the NullPointerException below.
                                return new ComponentDeviceListBinding((ConstraintLayout) view, arrowRight, layoutRoom, layoutRoomItem, rvDevice, tvDeviceTitle, tvRoomTitle);
                            }
                        }
                    }
                }
            }
        }
        // Holds the id of the failed lookup. For example, if rv_device is absent, arrow_right,
        // layout_room and layout_room_item pass, and the message names rv_device.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
