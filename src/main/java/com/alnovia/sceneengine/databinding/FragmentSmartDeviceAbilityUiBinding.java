/*
 * Inflates fragment_smart_device_ability_ui, or wraps an existing tree, and exposes its
 * LinearLayout root with seven required children, one of them the project's own
 * SmartItemListComponent. inflate hands the tree to bind, which checks each child in turn. bind
 * builds the instance through the private constructor only when all seven are present, and
 * otherwise throws with the missing id's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.home.ui.component.SmartItemListComponent;
import com.meizu.common.scrollview.MzScrollView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartDeviceAbilityUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MzButton btnSave;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * The element with id list_ability must be a SmartItemListComponent or a subclass.
   * findChildViewById returns it as the inferred type, so a mismatch fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final SmartItemListComponent listAbility;

  @NonNull
  public final MzScrollView scroll;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvDeviceName;

  private FragmentSmartDeviceAbilityUiBinding(@NonNull LinearLayout rootView,
      @NonNull MzButton btnSave, @NonNull ImageView ibBack,
      @NonNull LinearLayout layoutContainer, @NonNull SmartItemListComponent listAbility,
      @NonNull MzScrollView scroll, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibBack = ibBack;
    this.layoutContainer = layoutContainer;
    this.listAbility = listAbility;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartDeviceAbilityUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartDeviceAbilityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching happens through addView, so a true
    // attachToParent with a null parent fails there. With false, the parent only informs the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_smart_device_ability_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartDeviceAbilityUiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Any failed check breaks out of this labeled block and skips the return, so control falls
    // through to the throw with id naming the lookup that failed.
    missingId: {
      id = R.id.btn_save;
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.list_ability;
      SmartItemListComponent listAbility = ViewBindings.findChildViewById(rootView, id);
      if (listAbility == null) {
        break missingId;
      }

      id = R.id.scroll;
      MzScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The passed view is the root itself and must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new FragmentSmartDeviceAbilityUiBinding((LinearLayout) rootView, btnSave, ibBack,
          layoutContainer, listAbility, scroll, toolbar, tvDeviceName);
    }
    // Example: a tree holding btn_save and ib_back but not layout_container stops at the third
    // lookup, so the message ends in id/layout_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
