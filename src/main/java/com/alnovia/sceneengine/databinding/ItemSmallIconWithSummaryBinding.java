/*
 * Holds the item_small_icon_with_summary layout's description text, icon and title inside a
 * LinearLayout root. inflate creates the tree and calls bind, which looks up the three children in
 * order and throws on the first that is missing. ItemSceneEffectiveConditionBinding also calls
 * bind directly on the row it finds by id.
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

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSmallIconWithSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descOne;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemSmallIconWithSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descOne, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.descOne = descOne;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallIconWithSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallIconWithSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly below; passing a parent here only supplies layout params.
    View root = inflater.inflate(R.layout.item_small_icon_with_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallIconWithSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message below.
    missingId: {
      id = R.id.descOne;
      TextView descOne = ViewBindings.findChildViewById(rootView, id);
      if (descOne == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast means a caller binding a nested row must pass a LinearLayout.
      return new ItemSmallIconWithSummaryBinding((LinearLayout) rootView, descOne, icon, title);
    }
    // The numeric id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
