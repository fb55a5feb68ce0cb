/*
 * Wraps the item_recommend_scene layout, whose root is a PressAnimLayout, and holds direct
 * references to its card, icon, shadow frame and name views. Both inflate overloads end in bind.
 * bind looks up each child by id once and casts the root. It then either returns a binding that
 * holds all five views or throws, naming the first child it could not find. Callers read the
 * fields afterwards instead of searching the view tree again.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout;
import com.meizu.common.widget.PressAnimLayout;

public final class ItemRecommendSceneBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * PressAnimLayout.
   */
  @NonNull
  private final PressAnimLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivIconScene;

  @NonNull
  public final RoundShadowFrameLayout shadowLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ItemRecommendSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root itself rather than the parent,
    // and bind needs that root. A given parent only supplies layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_recommend_scene, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public PressAnimLayout getRoot() {
    return rootView;
  }

  private ItemRecommendSceneBinding(@NonNull PressAnimLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivIconScene, @NonNull RoundShadowFrameLayout shadowLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIconScene = ivIconScene;
    this.shadowLayout = shadowLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRecommendSceneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Children are checked in field order, and id always holds the one being looked up. So if
      // the card is present but iv_icon_scene is not, the message ends in id/iv_icon_scene.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_icon_scene;
      ImageView ivIconScene = ViewBindings.findChildViewById(rootView, id);
      if (ivIconScene == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      RoundShadowFrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four lookups returned non-null here, matching the @NonNull fields. The cast throws
      // ClassCastException if the root is not a PressAnimLayout.
      return new ItemRecommendSceneBinding((PressAnimLayout) rootView, cardView, ivIconScene,
          shadowLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
