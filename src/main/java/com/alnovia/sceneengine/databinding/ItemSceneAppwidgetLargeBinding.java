/*
 * Wraps item_scene_appwidget_large, a RelativeLayout root containing a background image, an icon,
 * a ProgressBar and a TextView. bind looks these up in the order iv_background, iv_icon_scene,
 * pb_loading, tv_item_text, and takes llItemScene from the root itself. Once every lookup
 * succeeds, the binding holds all of them; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ItemSceneAppwidgetLargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIconScene;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout llItemScene;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvItemText;

  @NonNull
  public static ItemSceneAppwidgetLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneAppwidgetLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because the inflater is told not to attach; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_scene_appwidget_large, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemSceneAppwidgetLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivIconScene,
      @NonNull RelativeLayout llItemScene, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIconScene = ivIconScene;
    this.llItemScene = llItemScene;
    this.pbLoading = pbLoading;
    this.tvItemText = tvItemText;
  }

  @NonNull
  public static ItemSceneAppwidgetLargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order and id tracks the current one. For example, if iv_background
      // and iv_icon_scene are found but pb_loading is not, the message ends in id/pb_loading and
      // tv_item_text is never searched.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon_scene;
      ImageView ivIconScene = ViewBindings.findChildViewById(rootView, id);
      if (ivIconScene == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast; a non-RelativeLayout
      // root throws ClassCastException.
      RelativeLayout llItemScene = (RelativeLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // Reached only after all four child lookups returned non-null.
      return new ItemSceneAppwidgetLargeBinding((RelativeLayout) rootView, ivBackground, ivIconScene,
          llItemScene, pbLoading, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
