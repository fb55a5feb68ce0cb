/*
 * Binds the item_smart_ability_list layout to one object: a ConstraintLayout root holding a
 * recycler list and a category text. Either inflate overload ends in bind, which checks both
 * children in order, list first, and throws before building anything if one is absent.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

public final class ItemSmartAbilityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MzRecyclerView rvAbilityList;

  @NonNull
  public final TextView tvCategory;

  private ItemSmartAbilityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MzRecyclerView rvAbilityList, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.rvAbilityList = rvAbilityList;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout item_smart_ability_list without attaching to root.
   */
  @NonNull
  public static ItemSmartAbilityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout item_smart_ability_list, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static ItemSmartAbilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root and not parent. Attaching
    // happens afterwards only on request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_ability_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout item_smart_ability_list.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ItemSmartAbilityListBinding bind(@NonNull View rootView) {
    int id;
    // If rv_ability_list is missing, the break happens with id still R.id.rv_ability_list.
    // tv_category is then never looked up, and the message names the list.
    missingId: {
      id = R.id.rv_ability_list;
      MzRecyclerView rvAbilityList = ViewBindings.findChildViewById(rootView, id);
      if (rvAbilityList == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      return new ItemSmartAbilityListBinding((ConstraintLayout) rootView, rvAbilityList, tvCategory);
    }
    // getResourceName expands the stored id into its full resource name, such as
    // package:id/tv_category, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
