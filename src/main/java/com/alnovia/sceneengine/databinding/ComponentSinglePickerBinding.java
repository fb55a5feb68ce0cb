/*
 * Gives typed access to the single picker layout: an empty-state view, a recycler list of values
 * and a title, under a ConstraintLayout root. inflate builds the tree from the layout resource and
 * delegates to bind. bind resolves the three children in a fixed order and stops at the first
 * absent one, throwing an exception that carries that view's resource name instead of returning a
 * partial binding.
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
import com.meizu.common.widget.MzPAGEmptyLayout;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentSinglePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MzPAGEmptyLayout emptyLayout;

  @NonNull
  public final MzRecyclerView rvValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ComponentSinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent yields a detached view with no parent-derived layout params; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed only so the inflater can build fitting layout params; attaching is left
    // to addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.component_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSinglePickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      MzPAGEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_value;
      MzRecyclerView rvValue = ViewBindings.findChildViewById(rootView, id);
      if (rvValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found, so a root of the wrong
      // type gets through all three lookups before failing.
      return new ComponentSinglePickerBinding((ConstraintLayout) rootView, emptyLayout, rvValue,
          tvTitle);
    }
    // getResourceName turns the numeric ID into a package:type/entry string. When the title is
    // absent, for instance, the message ends with id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentSinglePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MzPAGEmptyLayout emptyLayout, @NonNull MzRecyclerView rvValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.rvValue = rvValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
