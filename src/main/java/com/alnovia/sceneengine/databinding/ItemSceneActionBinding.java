/*
 * Wraps item_scene_action, a SmoothCornerView root that holds a check box, a drag image, a
 * LinearLayout container and an included layout. bind resolves check_box, iv_drag, layout_item and
 * ll_container in that order, and treats the root itself as layoutAction. The included view is
 * wrapped in its own ItemSmallIconWithSummaryBinding rather than exposed as a raw view. The first
 * id that is not found is reported in a NullPointerException.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.SmoothCornerView;

public final class ItemSceneActionBinding implements ViewBinding {
  @NonNull
  private final SmoothCornerView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatImageView ivDrag;

  /**
   * The same object as rootView, so the root is reachable by name as well as through getRoot.
   */
  @NonNull
  public final SmoothCornerView layoutAction;

  /**
   * A nested binding, not a view; the included layout's children are reached through its fields.
   */
  @NonNull
  public final ItemSmallIconWithSummaryBinding layoutItem;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public static ItemSceneActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view the SmoothCornerView root that bind casts.
    View root = inflater.inflate(R.layout.item_scene_action, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public SmoothCornerView getRoot() {
    return rootView;
  }

  private ItemSceneActionBinding(@NonNull SmoothCornerView rootView, @NonNull CheckBox checkBox,
      @NonNull AppCompatImageView ivDrag, @NonNull SmoothCornerView layoutAction,
      @NonNull ItemSmallIconWithSummaryBinding layoutItem, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivDrag = ivDrag;
    this.layoutAction = layoutAction;
    this.layoutItem = layoutItem;
    this.llContainer = llContainer;
  }

  @NonNull
  public static ItemSceneActionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      // The root is never a match for findChildViewById, so it is cast here; a different root type
      // throws ClassCastException.
      SmoothCornerView layoutAction = (SmoothCornerView) rootView;

      id = R.id.layout_item;
      // Found as a plain View, since only the nested binding needs its concrete children.
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }
      // Runs before ll_container is searched. Anything ItemSmallIconWithSummaryBinding.bind throws
      // propagates from here, before ll_container is ever checked.
      ItemSmallIconWithSummaryBinding binding_layoutItem = ItemSmallIconWithSummaryBinding.bind(layoutItem);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Every lookup succeeded and the nested binding was built, so all @NonNull members are set.
      return new ItemSceneActionBinding((SmoothCornerView) rootView, checkBox, ivDrag,
          layoutAction, binding_layoutItem, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
