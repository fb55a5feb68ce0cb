/*
 * Binds item_location_search_result_layout, a title text and an MzRecyclerView under a
 * ConstraintLayout root. inflate feeds the new view to bind, which requires rv_location and then
 * tv_title and throws if either is missing.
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

public final class ItemLocationSearchResultLayoutBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   /**
    * The list view is only located here; this binding does not set its adapter or layout manager.
    */
   public final MzRecyclerView rvLocation;

   public final TextView tvTitle;

   public static ItemLocationSearchResultLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemLocationSearchResultLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent provides layout params without being attached to, so the view returned is this
      // layout's root. The manual addView requires a non-null parent.
      View root = inflater.inflate(R.layout.item_location_search_result_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private ItemLocationSearchResultLayoutBinding(ConstraintLayout rootView, MzRecyclerView rvLocation, TextView tvTitle) {
      this.rootView = rootView;
      this.rvLocation = rvLocation;
      this.tvTitle = tvTitle;
   }

   public static ItemLocationSearchResultLayoutBinding bind(View rootView) {
      int id = R.id.rv_location;
      MzRecyclerView rvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvLocation != null) {
         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle != null) {
            return new ItemLocationSearchResultLayoutBinding((ConstraintLayout)rootView, rvLocation, tvTitle);
         }
      }

      // id is the ID of the lookup that returned null: rv_location if the list was absent,
      // tv_title if only the title was.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
