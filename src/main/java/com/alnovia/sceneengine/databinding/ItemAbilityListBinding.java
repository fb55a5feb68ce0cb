/*
 * Binds the item_ability_list layout: a ConstraintLayout root with a category text and a nested
 * MzRecyclerView. The inflate overloads create the tree and delegate to bind. bind resolves both
 * children by id and builds the binding only when both exist, otherwise it throws with the missing
 * id's name. Fields are final and assigned once in the private constructor.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, which guarantees neither child field is null.
 */
public final class ItemAbilityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A recycler nested inside this item, so its adapter and layout manager must be set on this
   * field by whoever uses the binding.
   */
  @NonNull
  public final MzRecyclerView rvAbilityList;

  @NonNull
  public final TextView tvCategory;

  private ItemAbilityListBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ItemAbilityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only, and attachment goes through addView below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_ability_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // rv_ability_list is checked before tv_category. If both are absent, the message names
    // rv_ability_list because the block exits on the first null.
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

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemAbilityListBinding((ConstraintLayout) rootView, rvAbilityList, tvCategory);
    }
    // getResourceName maps the remaining id to its name, for example ending in id/tv_category, and
    // the exception propagates out of both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
