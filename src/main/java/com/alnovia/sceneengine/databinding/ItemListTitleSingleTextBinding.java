/*
 * Binds the item_list_title_single_text layout, exposing its one TextView as mainTitle next to the
 * ConstraintLayout root. inflate creates the view and calls bind, which needs main_title to be
 * present.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListTitleSingleTextBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final TextView mainTitle;

   public static ItemListTitleSingleTextBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemListTitleSingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_list_title_single_text, parent, false);
      // Because attaching is separate from inflation, the caller must pass a non-null parent
      // whenever attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private ItemListTitleSingleTextBinding(ConstraintLayout rootView, TextView mainTitle) {
      this.rootView = rootView;
      this.mainTitle = mainTitle;
   }

   public static ItemListTitleSingleTextBinding bind(View rootView) {
      // With only one required view there is no chain of lookups. A null result goes straight to
      // the else branch, which names main_title in the exception message.
      int id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle != null) {
         return new ItemListTitleSingleTextBinding((ConstraintLayout)rootView, mainTitle);
      } else {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }
}
