/*
 * Gives direct field access to the four views of the item_line_check layout: a head image, a check
 * icon, a clone icon and a name label. Rows are created through inflate, which always ends in
 * bind. bind walks the four IDs in a fixed order and either returns a fully filled binding or
 * throws, naming the view it could not find.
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

public final class ItemLineCheckBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final ImageView headImage;

   public final ImageView ivCheck;

   public final ImageView ivClone;

   public final TextView name;

   public static ItemLineCheckBinding inflate(LayoutInflater inflater) {
      // A null parent means no parent-generated layout params are applied to the layout's root,
      // and nothing is attached.
      return inflate(inflater, null, false);
   }

   public static ItemLineCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_line_check, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ItemLineCheckBinding(LinearLayout rootView, ImageView headImage, ImageView ivCheck, ImageView ivClone, TextView name) {
      this.rootView = rootView;
      this.headImage = headImage;
      this.ivCheck = ivCheck;
      this.ivClone = ivClone;
      this.name = name;
   }

   public static ItemLineCheckBinding bind(View rootView) {
      // The order of checks decides the error. With both head_image and iv_check missing, only
      // head_image is reported, because the method stops at the first null.
      int id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage != null) {
         id = R.id.iv_check;
         ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
         if (ivCheck != null) {
            id = R.id.iv_clone;
            ImageView ivClone = ViewBindings.findChildViewById(rootView, id);
            if (ivClone != null) {
               id = R.id.name;
               TextView name = ViewBindings.findChildViewById(rootView, id);
               if (name != null) {
                  return new ItemLineCheckBinding((LinearLayout)rootView, headImage, ivCheck, ivClone, name);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
