/*
 * Wraps item_recommend_scene_check_more, a PressAnimLayout root holding one MzButton. bind looks
 * up only the button by id and reuses the root itself as sceneItem, so binding succeeds whenever
 * that one child exists.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzButton;
import com.meizu.common.widget.PressAnimLayout;

public final class ItemRecommendSceneCheckMoreBinding implements ViewBinding {
  @NonNull
  private final PressAnimLayout rootView;

  @NonNull
  public final MzButton cardView;

  /**
   * The same object as the private rootView, so callers can reach the root by this name as well as
   * through getRoot.
   */
  @NonNull
  public final PressAnimLayout sceneItem;

  @NonNull
  public static ItemRecommendSceneCheckMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendSceneCheckMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the new root, which bind then casts. A
    // given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_recommend_scene_check_more, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public PressAnimLayout getRoot() {
    return rootView;
  }

  private ItemRecommendSceneCheckMoreBinding(@NonNull PressAnimLayout rootView,
      @NonNull MzButton cardView, @NonNull PressAnimLayout sceneItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sceneItem = sceneItem;
  }

  @NonNull
  public static ItemRecommendSceneCheckMoreBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // This is the only lookup that can fail, so a thrown message can only name this id.
      id = R.id.cardView;
      MzButton cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, never rootView itself, so the root is cast
      // instead of looked up. A root that is not a PressAnimLayout throws ClassCastException here.
      PressAnimLayout sceneItem = (PressAnimLayout) rootView;

      return new ItemRecommendSceneCheckMoreBinding((PressAnimLayout) rootView, cardView,
          sceneItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
