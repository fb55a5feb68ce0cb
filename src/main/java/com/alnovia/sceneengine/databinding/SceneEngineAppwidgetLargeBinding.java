/*
 * Binds the large app-widget layout: a RelativeLayout root that also serves as the background
 * field, plus a GridView, the widget text, an empty-state group with its image and texts, and a
 * policy row. inflate inflates the layout, adds it to parent when asked, then calls bind. bind
 * resolves eight children by id in a fixed order and builds the holder only when all are present.
 * Any failed lookup ends bind with a NullPointerException naming that child's resource id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SceneEngineAppwidgetLargeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView appwidgetText;

  public final RelativeLayout background;

  public final TextView emptyText;

  public final GridView gridview;

  public final ImageView ivEmptyBg;

  public final LinearLayout llPolicy;

  public final RelativeLayout rlSceneEmptyView;

  public final TextView tvEmptyView;

  public final TextView tvPolicy;

  public static SceneEngineAppwidgetLargeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SceneEngineAppwidgetLargeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout's own RelativeLayout
    // root, which bind expects; with attach true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.scene_engine_appwidget_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SceneEngineAppwidgetLargeBinding(RelativeLayout rootView, TextView appwidgetText,
      RelativeLayout background, TextView emptyText, GridView gridview, ImageView ivEmptyBg,
      LinearLayout llPolicy, RelativeLayout rlSceneEmptyView, TextView tvEmptyView,
      TextView tvPolicy) {
    this.rootView = rootView;
    this.appwidgetText = appwidgetText;
    this.background = background;
    this.emptyText = emptyText;
    this.gridview = gridview;
    this.ivEmptyBg = ivEmptyBg;
    this.llPolicy = llPolicy;
    this.rlSceneEmptyView = rlSceneEmptyView;
    this.tvEmptyView = tvEmptyView;
    this.tvPolicy = tvPolicy;
  }

  public static SceneEngineAppwidgetLargeBinding bind(View rootView) {
    int id;
    // The labeled block gives one shared failure path: each lookup that returns null breaks out,
    // skipping the constructor, and the code after the block reports the id last assigned.
    missingId: {
      id = R.id.appwidget_text;
      TextView appwidgetText = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetText == null) {
        break missingId;
      }

      // background takes the root by cast with no lookup, so id is not changed here; a failure at
      // the next lookup reports empty_text because id is reassigned first.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.iv_empty_bg;
      ImageView ivEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBg == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.rl_scene_empty_view;
      // rlSceneEmptyView is a RelativeLayout found below the root, separate from the root
      // RelativeLayout held in background.
      RelativeLayout rlSceneEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as background, so getRoot() and the background
      // field return the same view.
      return new SceneEngineAppwidgetLargeBinding((RelativeLayout) rootView, appwidgetText,
          background, emptyText, gridview, ivEmptyBg, llPolicy, rlSceneEmptyView, tvEmptyView,
          tvPolicy);
    }
    // id here is the last one assigned before the break, for example tv_policy when every other
    // child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
