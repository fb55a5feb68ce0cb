/*
 * Wraps the view tree of the item_scene_effective_condition layout so callers can reach its check
 * box and nested item row through typed fields instead of repeated lookups. inflate builds the
 * tree and passes it to bind, which finds each required child by id and throws if one is absent.
 * The nested row is bound in turn through ItemSmallIconWithSummaryBinding.bind. The root view is
 * also stored as layoutEffective, so getRoot and that field return the same SmoothCornerView.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.SmoothCornerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSceneEffectiveConditionBinding implements ViewBinding {
  @NonNull
  private final SmoothCornerView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SmoothCornerView layoutEffective;

  @NonNull
  public final ItemSmallIconWithSummaryBinding layoutItem;

  private ItemSceneEffectiveConditionBinding(@NonNull SmoothCornerView rootView,
      @NonNull CheckBox checkBox, @NonNull SmoothCornerView layoutEffective,
      @NonNull ItemSmallIconWithSummaryBinding layoutItem) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.layoutEffective = layoutEffective;
    this.layoutItem = layoutItem;
  }

  @Override
  @NonNull
  public SmoothCornerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneEffectiveConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneEffectiveConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens only in the explicit addView below, and a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_scene_effective_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneEffectiveConditionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the single error path below reports the first missing view.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // layoutEffective is the root itself rather than a looked-up child; a root that is not a
      // SmoothCornerView fails this cast with ClassCastException.
      SmoothCornerView layoutEffective = (SmoothCornerView) rootView;

      id = R.id.layout_item;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }
      // The nested bind applies the same missing-view check to the row's own children.
      ItemSmallIconWithSummaryBinding binding_layoutItem = ItemSmallIconWithSummaryBinding.bind(layoutItem);

      return new ItemSceneEffectiveConditionBinding((SmoothCornerView) rootView, checkBox,
          layoutEffective, binding_layoutItem);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
