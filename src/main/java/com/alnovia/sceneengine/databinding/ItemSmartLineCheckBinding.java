/*
 * Binds the item_smart_line_check layout to one object: a LinearLayout root with a check image and
 * a title text. bind looks up iv_check, takes the root itself as the linearLayout field, then
 * looks up title; if either lookup fails, it throws with the missing id's name.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ItemSmartLineCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView title;

  private ItemSmartLineCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull LinearLayout linearLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.linearLayout = linearLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout item_smart_line_check without attaching to root.
   */
  @NonNull
  public static ItemSmartLineCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout item_smart_line_check, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static ItemSmartLineCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, bind receives the inflated LinearLayout itself, which it later
    // exposes twice, as the root and as linearLayout.
    View root = inflater.inflate(R.layout.item_smart_line_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout item_smart_line_check.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ItemSmartLineCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root layout itself is exposed as linearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSmartLineCheckBinding((LinearLayout) rootView, ivCheck, linearLayout, title);
    }
    // Only iv_check or title can be named here, since id is never set for the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
