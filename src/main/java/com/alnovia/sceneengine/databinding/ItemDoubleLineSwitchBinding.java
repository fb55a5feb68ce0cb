/*
 * Binds the item_double_line_switch layout: its root LinearLayout plus a Switch and two TextViews,
 * looked up once so the title, description and toggle can be set directly. inflate turns the
 * layout into views and delegates to bind. bind checks aicy_switch, desc and title in that order
 * and throws on the first one that is absent.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDoubleLineSwitchBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final Switch aicySwitch;

   public final TextView desc;

   public final TextView title;

   public static ItemDoubleLineSwitchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemDoubleLineSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params here. When attachToParent is true it must be non-null,
      // since addView is then called on it.
      View root = inflater.inflate(R.layout.item_double_line_switch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ItemDoubleLineSwitchBinding(LinearLayout rootView, Switch aicySwitch, TextView desc, TextView title) {
      this.rootView = rootView;
      this.aicySwitch = aicySwitch;
      this.desc = desc;
      this.title = title;
   }

   public static ItemDoubleLineSwitchBinding bind(View rootView) {
      int id = R.id.aicy_switch;
      Switch aicySwitch = ViewBindings.findChildViewById(rootView, id);
      if (aicySwitch != null) {
         id = R.id.desc;
         TextView desc = ViewBindings.findChildViewById(rootView, id);
         if (desc != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
               // The cast assumes the layout root is a LinearLayout; any other root type makes
               // bind throw a ClassCastException.
               return new ItemDoubleLineSwitchBinding((LinearLayout)rootView, aicySwitch, desc, title);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
