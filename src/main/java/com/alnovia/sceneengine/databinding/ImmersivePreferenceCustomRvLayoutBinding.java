/*
 * Wraps the immersive_preference_custom_rv_layout layout, whose root view is itself the
 * MzRecyclerView. No child lookups are needed: bind casts the root and stores that one object in
 * both rootView and immersiveRv. As a result getRoot and immersiveRv always return the same
 * instance.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ImmersivePreferenceCustomRvLayoutBinding implements ViewBinding {
  @NonNull
  private final MzRecyclerView rootView;

  @NonNull
  public final MzRecyclerView immersiveRv;

  private ImmersivePreferenceCustomRvLayoutBinding(@NonNull MzRecyclerView rootView,
      @NonNull MzRecyclerView immersiveRv) {
    this.rootView = rootView;
    this.immersiveRv = immersiveRv;
  }

  @Override
  @NonNull
  public MzRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmersivePreferenceCustomRvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImmersivePreferenceCustomRvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.immersive_preference_custom_rv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImmersivePreferenceCustomRvLayoutBinding bind(@NonNull View rootView) {
    // Explicit null check, because without it the cast of null would succeed and the binding would
    // hold null fields despite their NonNull annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an MzRecyclerView. The same
    // reference is passed twice to the constructor.
    MzRecyclerView immersiveRv = (MzRecyclerView) rootView;

    return new ImmersivePreferenceCustomRvLayoutBinding((MzRecyclerView) rootView, immersiveRv);
  }
}
