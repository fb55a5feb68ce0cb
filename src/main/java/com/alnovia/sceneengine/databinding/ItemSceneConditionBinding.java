/*
 * Wraps item_scene_condition, a ConstraintLayout root holding a delete ImageButton, an
 * AddIconButton, a SmoothCornerView, an included layout, a RecyclerView and a heading TextView.
 * Unlike bindings that alias the root, every member here is found by id beneath the root. bind
 * checks ib_trigger_delete, layout_add_effective, layout_trigger, layout_trigger_item,
 * rv_effective and tv_head in that order. The included view is wrapped through
 * ItemSmallIconWithSummaryBinding as soon as it is found, and the first missing id is reported in
 * a NullPointerException.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.meizu.common.widget.SmoothCornerView;

public final class ItemSceneConditionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibTriggerDelete;

  @NonNull
  public final AddIconButton layoutAddEffective;

  @NonNull
  public final SmoothCornerView layoutTrigger;

  /**
   * A nested binding for the included layout rather than a raw view; its inner views are reached
   * through its fields.
   */
  @NonNull
  public final ItemSmallIconWithSummaryBinding layoutTriggerItem;

  @NonNull
  public final RecyclerView rvEffective;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public static ItemSceneConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the ConstraintLayout root that bind casts; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_scene_condition, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemSceneConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibTriggerDelete, @NonNull AddIconButton layoutAddEffective,
      @NonNull SmoothCornerView layoutTrigger,
      @NonNull ItemSmallIconWithSummaryBinding layoutTriggerItem,
      @NonNull RecyclerView rvEffective, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.ibTriggerDelete = ibTriggerDelete;
    this.layoutAddEffective = layoutAddEffective;
    this.layoutTrigger = layoutTrigger;
    this.layoutTriggerItem = layoutTriggerItem;
    this.rvEffective = rvEffective;
    this.tvHead = tvHead;
  }

  @NonNull
  public static ItemSceneConditionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups follow field order with id updated first. For example, if the first three are
      // found but layout_trigger_item is absent, the message ends in id/layout_trigger_item.
      id = R.id.ib_trigger_delete;
      ImageButton ibTriggerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibTriggerDelete == null) {
        break missingId;
      }

      id = R.id.layout_add_effective;
      AddIconButton layoutAddEffective = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddEffective == null) {
        break missingId;
      }

      id = R.id.layout_trigger;
      // A SmoothCornerView found as a child here, not the root, so this lookup can fail like the
      // others.
      SmoothCornerView layoutTrigger = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger == null) {
        break missingId;
      }

      id = R.id.layout_trigger_item;
      // Kept as a plain View because only the nested binding needs its concrete children.
      View layoutTriggerItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTriggerItem == null) {
        break missingId;
      }
      // Built before rv_effective and tv_head are searched, so an exception from
      // ItemSmallIconWithSummaryBinding.bind propagates before those lookups run.
      ItemSmallIconWithSummaryBinding binding_layoutTriggerItem = ItemSmallIconWithSummaryBinding.bind(layoutTriggerItem);

      id = R.id.rv_effective;
      RecyclerView rvEffective = ViewBindings.findChildViewById(rootView, id);
      if (rvEffective == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // All six members are resolved here. The root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ItemSceneConditionBinding((ConstraintLayout) rootView, ibTriggerDelete,
          layoutAddEffective, layoutTrigger, binding_layoutTriggerItem, rvEffective, tvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
