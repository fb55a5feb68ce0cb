/*
 * Inflates the fragment_smart_ability_picker layout, or wraps a tree that is already inflated, and
 * exposes its LinearLayout root and three required children as public final fields. Both inflate
 * overloads lead to bind, which looks up every child by id and only then calls the private
 * constructor, so an instance exists only when all three views were found.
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

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartAbilityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final MzRecyclerView rvAbility;

  @NonNull
  public final TextView tvTitle;

  private FragmentSmartAbilityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ibClose, @NonNull MzRecyclerView rvAbility, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.rvAbility = rvAbility;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartAbilityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartAbilityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and addView below does the attaching, so attachToParent
    // set to true needs a non-null parent. A parent passed with false still gives the inflater a
    // container to build the root's layout params from.
    View root = inflater.inflate(R.layout.fragment_smart_ability_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartAbilityPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.ib_close;
      ImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.rv_ability;
      MzRecyclerView rvAbility = ViewBindings.findChildViewById(rootView, id);
      if (rvAbility == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top view must be a LinearLayout or this
      // throws ClassCastException.
      return new FragmentSmartAbilityPickerBinding((LinearLayout) rootView, ibClose, rvAbility,
          tvTitle);
    }
    // id still holds the lookup that failed, so with no rv_ability child the message ends in the
    // id/rv_ability resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
