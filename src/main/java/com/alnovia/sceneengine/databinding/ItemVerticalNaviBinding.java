/*
 * Binds the item_vertical_navi layout to one object: a ConstraintLayout root with two dot views
 * and two title texts. Both inflate overloads run bind, which requires all four children in the
 * order iv_navi_dot, iv_navi_dot_select, tv_title, tv_title_select and throws on the first one
 * missing.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ItemVerticalNaviBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the dot's actual widget class never causes a cast failure in bind.
   */
  @NonNull
  public final View ivNaviDot;

  @NonNull
  public final View ivNaviDotSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSelect;

  private ItemVerticalNaviBinding(@NonNull ConstraintLayout rootView, @NonNull View ivNaviDot,
      @NonNull View ivNaviDotSelect, @NonNull TextView tvTitle, @NonNull TextView tvTitleSelect) {
    this.rootView = rootView;
    this.ivNaviDot = ivNaviDot;
    this.ivNaviDotSelect = ivNaviDotSelect;
    this.tvTitle = tvTitle;
    this.tvTitleSelect = tvTitleSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout item_vertical_navi without attaching to root.
   */
  @NonNull
  public static ItemVerticalNaviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout item_vertical_navi, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static ItemVerticalNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's ConstraintLayout, which bind then
    // casts; with attach set to true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.item_vertical_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout item_vertical_navi.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ItemVerticalNaviBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the shared throw below names the failing view. With
      // both dots present but tv_title missing, id ends as R.id.tv_title and tv_title_select is
      // never searched.
      id = R.id.iv_navi_dot;
      View ivNaviDot = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviDot == null) {
        break missingId;
      }

      id = R.id.iv_navi_dot_select;
      View ivNaviDotSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviDotSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_select;
      TextView tvTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelect == null) {
        break missingId;
      }

      return new ItemVerticalNaviBinding((ConstraintLayout) rootView, ivNaviDot, ivNaviDotSelect,
          tvTitle, tvTitleSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
