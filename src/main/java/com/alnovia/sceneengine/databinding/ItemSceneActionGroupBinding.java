/*
 * Wraps item_scene_action_group, a SmoothCornerView root holding an ImageView ibMore, a drag
 * image, a LinearLayout container and an included layout. bind resolves ib_more, iv_drag,
 * layout_item and ll_container in that order, and takes layoutActionGroup from the root itself.
 * The included view is bound through ItemSmallIconWithSummaryBinding and exposed as that nested
 * binding. A missing child ends the block, and its resource name goes into a NullPointerException.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.SmoothCornerView;

public final class ItemSceneActionGroupBinding implements ViewBinding {
  @NonNull
  private final SmoothCornerView rootView;

  @NonNull
  public final ImageView ibMore;

  @NonNull
  public final AppCompatImageView ivDrag;

  /**
   * Aliases rootView; getRoot and this field return the same instance.
   */
  @NonNull
  public final SmoothCornerView layoutActionGroup;

  /**
   * Holds the nested binding for the included layout, so its inner views are one field access
   * away.
   */
  @NonNull
  public final ItemSmallIconWithSummaryBinding layoutItem;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public static ItemSceneActionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneActionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it hands back the root that bind expects; parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.item_scene_action_group, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public SmoothCornerView getRoot() {
    return rootView;
  }

  private ItemSceneActionGroupBinding(@NonNull SmoothCornerView rootView,
      @NonNull ImageView ibMore, @NonNull AppCompatImageView ivDrag,
      @NonNull SmoothCornerView layoutActionGroup,
      @NonNull ItemSmallIconWithSummaryBinding layoutItem, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.ivDrag = ivDrag;
    this.layoutActionGroup = layoutActionGroup;
    this.layoutItem = layoutItem;
    this.llContainer = llContainer;
  }

  @NonNull
  public static ItemSceneActionGroupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Example: if ib_more exists but iv_drag does not, id holds R.id.iv_drag at the break, and
      // the message ends in id/iv_drag.
      id = R.id.ib_more;
      ImageView ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only beneath rootView;
      // another root type throws ClassCastException.
      SmoothCornerView layoutActionGroup = (SmoothCornerView) rootView;

      id = R.id.layout_item;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }
      // Binding happens before ll_container is looked up, so an exception from
      // ItemSmallIconWithSummaryBinding.bind surfaces first.
      ItemSmallIconWithSummaryBinding binding_layoutItem = ItemSmallIconWithSummaryBinding.bind(layoutItem);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // All members are resolved at this point, matching their @NonNull declarations.
      return new ItemSceneActionGroupBinding((SmoothCornerView) rootView, ibMore, ivDrag,
          layoutActionGroup, binding_layoutItem, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
