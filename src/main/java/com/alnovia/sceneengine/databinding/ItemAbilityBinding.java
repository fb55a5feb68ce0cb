/*
 * Binds the item_ability layout, a ConstraintLayout root holding one image and two texts. Either
 * inflate overload builds the tree and calls bind. bind looks up the three children by id and
 * builds the binding only when all are present, otherwise it throws naming the first one missing.
 * Because bind only casts and looks up, it can also wrap a view that was inflated elsewhere.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once in the constructor, so a binding keeps pointing at the views it
 * was built with.
 */
public final class ItemAbilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBeta;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewTag;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private ItemAbilityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBeta,
      @NonNull TextView tvName, @NonNull TextView tvNewTag) {
    this.rootView = rootView;
    this.ivBeta = ivBeta;
    this.tvName = tvName;
    this.tvNewTag = tvNewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and addView attaches separately. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run as iv_beta, tv_name, tv_new_tag, and the first null exits with id still set. For
    // example, a missing tv_name is reported even if tv_new_tag is missing too.
    missingId: {
      id = R.id.iv_beta;
      ImageView ivBeta = ViewBindings.findChildViewById(rootView, id);
      if (ivBeta == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_tag;
      TextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemAbilityBinding((ConstraintLayout) rootView, ivBeta, tvName, tvNewTag);
    }
    // Turns the failing id into its resource name, such as one ending in id/tv_name, so the
    // exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
