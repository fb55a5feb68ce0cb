/*
 * Gives typed access to a stepper picker: two scrolling text pickers, one for an operator and one
 * for a value, plus title and unit texts, under a ConstraintLayout root. inflate builds the tree
 * from the layout resource and passes it to bind, the single place where children are resolved.
 * bind checks st_oper, st_value, tv_title and tv_unit in that order, returning a full binding or
 * throwing with the resource name of the first one absent.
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
import com.meizu.common.widget.ScrollTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentStepperPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollTextView stOper;

  @NonNull
  public final ScrollTextView stValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public static ComponentStepperPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStepperPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater derive layout params; attaching is done by addView
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_stepper_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStepperPickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.st_oper;
      ScrollTextView stOper = ViewBindings.findChildViewById(rootView, id);
      if (stOper == null) {
        break missingId;
      }

      id = R.id.st_value;
      // The ID variable is reassigned before each lookup, so after a break it still holds this ID
      // and the message reports st_value.
      ScrollTextView stValue = ViewBindings.findChildViewById(rootView, id);
      if (stValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied last, so a wrong root type surfaces only after every
      // child was found.
      return new ComponentStepperPickerBinding((ConstraintLayout) rootView, stOper, stValue,
          tvTitle, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentStepperPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollTextView stOper, @NonNull ScrollTextView stValue, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.stOper = stOper;
    this.stValue = stValue;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
