/*
 * Binds the add-icon layout, whose root is a SmoothCornerView containing an icon, a title and a
 * LinearLayout field llRoot. inflate inflates without attaching, optionally adds the result to
 * parent, and hands the root to bind. bind checks ivIcon, llRoot and tvTitle in that order and
 * either builds the holder or throws, naming the first missing id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.SmoothCornerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutViewAddIconBinding implements ViewBinding {
  private final SmoothCornerView rootView;

  public final ImageView ivIcon;

  public final LinearLayout llRoot;

  public final TextView tvTitle;

  public static LayoutViewAddIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutViewAddIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent without
    // adding it; addView below does the adding.
    View root = inflater.inflate(R.layout.layout_view_add_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public SmoothCornerView getRoot() {
    return rootView;
  }

  private LayoutViewAddIconBinding(SmoothCornerView rootView, ImageView ivIcon,
      LinearLayout llRoot, TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llRoot = llRoot;
    this.tvTitle = tvTitle;
  }

  public static LayoutViewAddIconBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // ll_root is searched for under the SmoothCornerView root, so llRoot is a descendant and not
      // the object getRoot returns.
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a SmoothCornerView, or this cast throws ClassCastException even after all
      // three lookups have succeeded.
      return new LayoutViewAddIconBinding((SmoothCornerView) rootView, ivIcon, llRoot, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
