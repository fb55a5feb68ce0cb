/*
 * Holds typed references for the item_mutil_select row: a content text, an icon, a CheckBox stored
 * as selectIv, and a subtitle text under a LinearLayout root. inflate creates the row and hands it
 * to bind. bind checks content_tv, icon, select_iv and sub_title_tv in order and returns a binding
 * only when all four are found.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMutilSelectBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final TextView contentTv;

   public final ImageView icon;

   public final CheckBox selectIv;

   public final TextView subTitleTv;

   public static ItemMutilSelectBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemMutilSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so bind gets the inflated row itself. When attachToParent is true
      // the row is added to parent, which must then be non-null.
      View root = inflater.inflate(R.layout.item_mutil_select, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ItemMutilSelectBinding(LinearLayout rootView, TextView contentTv, ImageView icon, CheckBox selectIv, TextView subTitleTv) {
      this.rootView = rootView;
      this.contentTv = contentTv;
      this.icon = icon;
      this.selectIv = selectIv;
      this.subTitleTv = subTitleTv;
   }

   public static ItemMutilSelectBinding bind(View rootView) {
      int id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv != null) {
         id = R.id.icon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon != null) {
            id = R.id.select_iv;
            CheckBox selectIv = ViewBindings.findChildViewById(rootView, id);
            if (selectIv != null) {
               id = R.id.sub_title_tv;
               TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
               if (subTitleTv != null) {
                  // The root is cast rather than searched for, so a layout whose top element is
                  // not a LinearLayout throws ClassCastException here.
                  return new ItemMutilSelectBinding((LinearLayout)rootView, contentTv, icon, selectIv, subTitleTv);
               }
            }
         }
      }

      // Any null lookup falls through to here with id naming that view, for example select_iv when
      // content_tv and icon were found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
