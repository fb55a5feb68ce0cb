/*
 * Holds typed references to the views of the item_double_line_check layout, so callers can reach
 * the check icon and both text lines without repeated lookups. Either inflate overload builds the
 * view tree and passes it to bind, and bind also works alone on a view inflated elsewhere. A
 * missing child makes bind throw, so a returned binding has every field non-null.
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

public final class ItemDoubleLineCheckBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final ImageView ivCheck;

   /**
    * Same object as rootView: bind casts the root itself into this field rather than finding a
    * child.
    */
   public final LinearLayout linearLayout;

   public final TextView summary;

   public final TextView title;

   public static ItemDoubleLineCheckBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemDoubleLineCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false and adding the view afterwards keeps the layout params
      // from parent while bind still receives the layout's own root. parent must be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.item_double_line_check, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ItemDoubleLineCheckBinding(LinearLayout rootView, ImageView ivCheck, LinearLayout linearLayout, TextView summary, TextView title) {
      this.rootView = rootView;
      this.ivCheck = ivCheck;
      this.linearLayout = linearLayout;
      this.summary = summary;
      this.title = title;
   }

   public static ItemDoubleLineCheckBinding bind(View rootView) {
      // id holds the last ID tried, so the exception names the first missing view. If iv_check is
      // found but summary is not, the message ends with summary's full resource name.
      int id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck != null) {
         LinearLayout linearLayout = (LinearLayout)rootView;
         id = R.id.summary;
         TextView summary = ViewBindings.findChildViewById(rootView, id);
         if (summary != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
               return new ItemDoubleLineCheckBinding((LinearLayout)rootView, ivCheck, linearLayout, summary, title);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
