/*
 * Binds the smart-item-select layout, a LinearLayout root with an icon ImageView and a name
 * TextView. inflate inflates without attaching, adds the root to parent when attachToParent is
 * true, and delegates to bind. bind resolves both children and returns a holder with final fields,
 * or throws naming the missing view.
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

public final class LayoutSmartItemSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvName;

  public static LayoutSmartItemSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSmartItemSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a null parent, as passed by the one-argument overload, attachToParent must stay false
    // or addView below throws.
    View root = inflater.inflate(R.layout.layout_smart_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutSmartItemSelectBinding(LinearLayout rootView, ImageView ivIcon, TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  public static LayoutSmartItemSelectBinding bind(View rootView) {
    int id;
    missingId: {
      // iv_icon is looked up first, so it is the id reported when both views are absent.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutSmartItemSelectBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // Reached only through a break; id still holds the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
