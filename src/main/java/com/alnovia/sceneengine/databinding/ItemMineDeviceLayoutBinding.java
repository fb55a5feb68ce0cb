/*
 * Exposes the views of item_mine_device_layout as final fields on one object: two MzButton
 * instances for bind and unbind, a type icon, a title and a subtitle. inflate builds the layout
 * and calls bind. bind looks up the five IDs one after another and constructs the binding only
 * once all are found. The first missing ID stops the chain and is reported through its resource
 * name in a NullPointerException, so no partly filled binding is ever returned.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMineDeviceLayoutBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final MzButton btnBind;

   public final MzButton btnUnbind;

   public final ImageView ivItemType;

   public final TextView tvSubtitle;

   public final TextView tvTitle;

   public static ItemMineDeviceLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemMineDeviceLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is never inflated straight into parent. Inflating it detached and adding the
      // view here keeps the returned root as the row itself, and a true attachToParent needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.item_mine_device_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private ItemMineDeviceLayoutBinding(
      ConstraintLayout rootView,
      MzButton btnBind,
      MzButton btnUnbind,
      ImageView ivItemType,
      TextView tvSubtitle,
      TextView tvTitle
   ) {
      this.rootView = rootView;
      this.btnBind = btnBind;
      this.btnUnbind = btnUnbind;
      this.ivItemType = ivItemType;
      this.tvSubtitle = tvSubtitle;
      this.tvTitle = tvTitle;
   }

   public static ItemMineDeviceLayoutBinding bind(View rootView) {
      // Because id is reassigned before each lookup, the failure path below names the exact view.
      // If btn_bind and btn_unbind exist but iv_item_type does not, the message ends with
      // iv_item_type's resource name.
      int id = R.id.btn_bind;
      MzButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind != null) {
         id = R.id.btn_unbind;
         MzButton btnUnbind = ViewBindings.findChildViewById(rootView, id);
         if (btnUnbind != null) {
            id = R.id.iv_item_type;
            ImageView ivItemType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemType != null) {
               id = R.id.tv_subtitle;
               TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
               if (tvSubtitle != null) {
                  id = R.id.tv_title;
                  TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                  if (tvTitle != null) {
                     return new ItemMineDeviceLayoutBinding(
                        (ConstraintLayout)rootView, btnBind, btnUnbind, ivItemType, tvSubtitle, tvTitle
                     );
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
