/*
 * Gives typed access to an item selection layout: a LinearLayout that holds the items and a tip
 * text, under a LinearLayout root. inflate and bind form a single path: inflation produces the
 * tree, and bind resolves layout_items, then tv_tip. A binding is returned only when both children
 * exist; otherwise an exception names the first absent ID.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentSmartMideaItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItems;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static ComponentSmartMideaItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller receives a detached root and must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSmartMideaItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_smart_midea_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSmartMideaItemSelectBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.layout_items;
      LinearLayout layoutItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutItems == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      // Reached only after layout_items was found, so a missing tip text is reported as tv_tip
      // even if other children are also absent.
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ComponentSmartMideaItemSelectBinding((LinearLayout) rootView, layoutItems, tvTip);
    }
    // The resource name comes from the root's Resources, which resolves the ID as the last value
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentSmartMideaItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItems, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.layoutItems = layoutItems;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
