/*
 * Wraps the item_list_contacts row, a ConstraintLayout holding a check box, a head image, a name
 * and a telephone text, in typed fields. inflate creates the row and can attach it. bind does the
 * lookups and is the only path that builds an instance, since the constructor is private. A lookup
 * that returns null ends bind with a NullPointerException carrying the missing view's resource
 * name.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListContactsBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final CheckBox checkBox;

   public final ImageView headImage;

   public final TextView name;

   public final TextView tvTel;

   public static ItemListContactsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemListContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The row is inflated detached so the returned view is the row root rather than parent.
      // addView then attaches it only on request, which requires a non-null parent.
      View root = inflater.inflate(R.layout.item_list_contacts, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private ItemListContactsBinding(ConstraintLayout rootView, CheckBox checkBox, ImageView headImage, TextView name, TextView tvTel) {
      this.rootView = rootView;
      this.checkBox = checkBox;
      this.headImage = headImage;
      this.name = name;
      this.tvTel = tvTel;
   }

   public static ItemListContactsBinding bind(View rootView) {
      int id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox != null) {
         id = R.id.head_image;
         ImageView headImage = ViewBindings.findChildViewById(rootView, id);
         if (headImage != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
               id = R.id.tv_tel;
               TextView tvTel = ViewBindings.findChildViewById(rootView, id);
               if (tvTel != null) {
                  return new ItemListContactsBinding((ConstraintLayout)rootView, checkBox, headImage, name, tvTel);
               }
            }
         }
      }

      // Reached only when a lookup failed; id still holds that lookup's ID, for example tv_tel
      // when the first three views were found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
