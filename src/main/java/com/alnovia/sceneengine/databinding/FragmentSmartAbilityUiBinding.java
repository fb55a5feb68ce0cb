/*
 * Inflates fragment_smart_ability_ui, or wraps an existing tree, and exposes its ConstraintLayout
 * root with six required children as public final fields. Control runs from inflate to bind to the
 * private constructor. If a child is missing, bind throws before any instance is built, so callers
 * can use every field without null checks.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.meizu.common.scrollview.MzScrollView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartAbilityUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addSceneToolbar;

  @NonNull
  public final MzButton btnCancel;

  @NonNull
  public final MzButton btnSave;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final MzScrollView scroll;

  @NonNull
  public final TextView tvAbilityName;

  private FragmentSmartAbilityUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addSceneToolbar, @NonNull MzButton btnCancel,
      @NonNull MzButton btnSave, @NonNull LinearLayout layoutContainer,
      @NonNull MzScrollView scroll, @NonNull TextView tvAbilityName) {
    this.rootView = rootView;
    this.addSceneToolbar = addSceneToolbar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.layoutContainer = layoutContainer;
    this.scroll = scroll;
    this.tvAbilityName = tvAbilityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartAbilityUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against
    // any container, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartAbilityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches and addView does, so attachToParent true needs a non-null
    // parent. A parent given with false only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_smart_ability_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartAbilityUiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Checks run in field-name order, and that order decides what is reported: if both
      // btn_cancel and btn_save are missing, only btn_cancel is named.
      id = R.id.add_scene_toolbar;
      ConstraintLayout addSceneToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addSceneToolbar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MzButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      MzScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_ability_name;
      TextView tvAbilityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbilityName == null) {
        break missingId;
      }

      // The passed view itself becomes the root, so it must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentSmartAbilityUiBinding((ConstraintLayout) rootView, addSceneToolbar,
          btnCancel, btnSave, layoutContainer, scroll, tvAbilityName);
    }
    // Example: a tree that has every child before scroll but no scroll arrives here with id set to
    // R.id.scroll, and the message names it in package:id/scroll form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
