/*
 * Wraps item_scene_appwidget_small with the same members and ids as
 * ItemSceneAppwidgetLargeBinding: a RelativeLayout root, background and icon images, a ProgressBar
 * and a TextView. bind searches iv_background, iv_icon_scene, pb_loading and tv_item_text in that
 * order, and uses the root itself as llItemScene. It returns a full binding or throws a
 * NullPointerException naming the first id it did not find.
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

public final class ItemSceneAppwidgetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIconScene;

  /**
   * The same instance as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout llItemScene;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvItemText;

  @NonNull
  public static ItemSceneAppwidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneAppwidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return this layout's root, which bind requires; a given
    // parent contributes only layout params.
    View root = inflater.inflate(R.layout.item_scene_appwidget_small, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemSceneAppwidgetSmallBinding(@NonNull RelativeLayout rootView,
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
  public static ItemSceneAppwidgetSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Each assignment to id precedes its lookup, so at any break id names the view just found
      // missing. If iv_icon_scene is absent, the message ends in id/iv_icon_scene and the later
      // lookups are skipped.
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

      // The root cannot be found by the child search, so it is cast; a root of another type throws
      // ClassCastException.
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

      // Every child lookup succeeded, so all @NonNull members are set.
      return new ItemSceneAppwidgetSmallBinding((RelativeLayout) rootView, ivBackground, ivIconScene,
          llItemScene, pbLoading, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
