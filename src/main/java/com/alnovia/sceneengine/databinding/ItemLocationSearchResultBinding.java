/*
 * Gives typed access to a row from item_location_search_result: an icon, a title and a descOne
 * text under a LinearLayout root. inflate produces the row and passes it to bind. bind finds
 * descOne, icon and title in that order and either returns a complete binding or throws with the
 * name of the view it stopped on.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLocationSearchResultBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final TextView descOne;

   public final ImageView icon;

   public final TextView title;

   public static ItemLocationSearchResultBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemLocationSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The given parent is used only for layout params and the view is attached afterwards, which
      // keeps bind's argument the row root. A null parent works only with attachToParent false.
      View root = inflater.inflate(R.layout.item_location_search_result, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ItemLocationSearchResultBinding(LinearLayout rootView, TextView descOne, ImageView icon, TextView title) {
      this.rootView = rootView;
      this.descOne = descOne;
      this.icon = icon;
      this.title = title;
   }

   public static ItemLocationSearchResultBinding bind(View rootView) {
      // Lookups stop at the first null. With descOne present but icon absent, the exception names
      // icon and title is never searched.
      int id = R.id.descOne;
      TextView descOne = ViewBindings.findChildViewById(rootView, id);
      if (descOne != null) {
         id = R.id.icon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
               return new ItemLocationSearchResultBinding((LinearLayout)rootView, descOne, icon, title);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
