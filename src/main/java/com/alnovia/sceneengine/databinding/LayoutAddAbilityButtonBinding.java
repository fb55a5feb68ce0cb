/*
 * Binds the layout_add_ability_button layout into a caller-supplied parent, with the parent itself
 * serving as root, and exposes six views: two icons, two containers and two titles. The only
 * inflate overload attaches the layout's content directly to parent and then binds parent, so the
 * binding's root is whatever ViewGroup the caller gave. bind requires all six children and throws
 * on the first one missing.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.PressAnimLayout;

public final class LayoutAddAbilityButtonBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because the root is the caller's parent and bind never
   * casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivAddOtherIcon;

  @NonNull
  public final PressAnimLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutAddOther;

  @NonNull
  public final TextView tvAddOtherTitle;

  @NonNull
  public final TextView tvAddTitle;

  private LayoutAddAbilityButtonBinding(@NonNull View rootView, @NonNull ImageView ivAddIcon,
      @NonNull ImageView ivAddOtherIcon, @NonNull PressAnimLayout layoutAdd,
      @NonNull LinearLayout layoutAddOther, @NonNull TextView tvAddOtherTitle,
      @NonNull TextView tvAddTitle) {
    this.rootView = rootView;
    this.ivAddIcon = ivAddIcon;
    this.ivAddOtherIcon = ivAddOtherIcon;
    this.layoutAdd = layoutAdd;
    this.layoutAddOther = layoutAddOther;
    this.tvAddOtherTitle = tvAddOtherTitle;
    this.tvAddTitle = tvAddTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the Views from layout_add_ability_button into the {@code parent}.
   *<p>
   * The returned binding object uses the {@code parent} as its root View.
   */
  @NonNull
  public static LayoutAddAbilityButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the NonNull annotation, so a null parent fails here with the message
    // parent instead of inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the layout's content to parent,
    // which is why there is no detached form or attachToParent flag here.
    inflater.inflate(R.layout.layout_add_ability_button, parent);
    return LayoutAddAbilityButtonBinding.bind(parent);
  }

  /**
   * Binds the children of the layout layout_add_ability_button.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static LayoutAddAbilityButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. With both icons and layout_add found but layout_add_other
    // missing, the break leaves id equal to R.id.layout_add_other.
    missingId: {
      id = R.id.iv_add_icon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_add_other_icon;
      ImageView ivAddOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddOtherIcon == null) {
        break missingId;
      }

      id = R.id.layout_add;
      PressAnimLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_add_other;
      LinearLayout layoutAddOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddOther == null) {
        break missingId;
      }

      id = R.id.tv_add_other_title;
      TextView tvAddOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_title;
      TextView tvAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any view passed to bind can act as root once all six
      // children are found under it.
      return new LayoutAddAbilityButtonBinding(rootView, ivAddIcon, ivAddOtherIcon, layoutAdd,
          layoutAddOther, tvAddOtherTitle, tvAddTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
