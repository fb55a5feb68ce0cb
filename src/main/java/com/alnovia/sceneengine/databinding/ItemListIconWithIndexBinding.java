/*
 * Caches the views of the item_list_icon_with_index row: a check box, the fl_head FrameLayout, a
 * head image, a clone icon and a name. Creation runs through inflate into bind, or through bind
 * directly on an existing row view. bind resolves the five IDs in declaration order, stops at the
 * first one not found and reports it by resource name. Otherwise it returns a binding whose root
 * is the ConstraintLayout.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListIconWithIndexBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final CheckBox checkBox;

   /**
    * Kept as its own field alongside headImage. bind requires both views to exist somewhere under
    * the root, whatever their nesting.
    */
   public final FrameLayout flHead;

   public final ImageView headImage;

   public final ImageView ivClone;

   public final TextView name;

   public static ItemListIconWithIndexBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemListIconWithIndexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is fixed at false so inflate returns the row itself. The attach step below
      // then needs parent to be non-null.
      View root = inflater.inflate(R.layout.item_list_icon_with_index, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private ItemListIconWithIndexBinding(ConstraintLayout rootView, CheckBox checkBox, FrameLayout flHead, ImageView headImage, ImageView ivClone, TextView name) {
      this.rootView = rootView;
      this.checkBox = checkBox;
      this.flHead = flHead;
      this.headImage = headImage;
      this.ivClone = ivClone;
      this.name = name;
   }

   public static ItemListIconWithIndexBinding bind(View rootView) {
      int id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox != null) {
         id = R.id.fl_head;
         FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
         if (flHead != null) {
            id = R.id.head_image;
            ImageView headImage = ViewBindings.findChildViewById(rootView, id);
            if (headImage != null) {
               id = R.id.iv_clone;
               ImageView ivClone = ViewBindings.findChildViewById(rootView, id);
               if (ivClone != null) {
                  id = R.id.name;
                  TextView name = ViewBindings.findChildViewById(rootView, id);
                  if (name != null) {
                     // The root is cast, not looked up, so the layout's top element must be a
                     // ConstraintLayout or this line throws ClassCastException.
                     return new ItemListIconWithIndexBinding((ConstraintLayout)rootView, checkBox, flHead, headImage, ivClone, name);
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
