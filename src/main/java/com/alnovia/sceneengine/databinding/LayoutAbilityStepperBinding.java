/*
 * Binds the layout_ability_stepper layout to one object: a LinearLayout root with two
 * ScrollTextView widgets and a unit text. Either inflate overload leads to bind, which finds
 * st_oper, st_value and tv_unit in that order and builds the binding only when all three exist.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.ScrollTextView;

public final class LayoutAbilityStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTextView stOper;

  @NonNull
  public final ScrollTextView stValue;

  @NonNull
  public final TextView tvUnit;

  private LayoutAbilityStepperBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTextView stOper, @NonNull ScrollTextView stValue, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.stOper = stOper;
    this.stValue = stValue;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout layout_ability_stepper without attaching to root.
   */
  @NonNull
  public static LayoutAbilityStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root has no parent-derived layout parameters and
    // stays detached. The false flag keeps addView from being reached with that null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout layout_ability_stepper, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static LayoutAbilityStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ability_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout layout_ability_stepper.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static LayoutAbilityStepperBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one failure exit: breaking out leaves id on the view
    // that was not found. For example, it is R.id.st_value when st_oper exists but st_value does
    // not, and the code after the block throws for it.
    missingId: {
      id = R.id.st_oper;
      ScrollTextView stOper = ViewBindings.findChildViewById(rootView, id);
      if (stOper == null) {
        break missingId;
      }

      id = R.id.st_value;
      ScrollTextView stValue = ViewBindings.findChildViewById(rootView, id);
      if (stValue == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new LayoutAbilityStepperBinding((LinearLayout) rootView, stOper, stValue, tvUnit);
    }
    // The id is converted to a full resource name, such as package:id/tv_unit, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
