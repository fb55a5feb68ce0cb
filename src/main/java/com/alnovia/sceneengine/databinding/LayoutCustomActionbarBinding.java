/*
 * Binds the layout_custom_actionbar layout, a ConstraintLayout root with cancel and save buttons,
 * to one object. Both inflate overloads finish in bind, which looks up btn_cancel and then
 * btn_save and builds the binding only when both are found.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class LayoutCustomActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  private LayoutCustomActionbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout layout_custom_actionbar without attaching to root.
   */
  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout layout_custom_actionbar, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind to cast. The root is
    // added to parent afterwards only when asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout layout_custom_actionbar.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static LayoutCustomActionbarBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out with id set to that button's id. If btn_cancel is missing,
    // btn_save is not looked up and the message names btn_cancel.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new LayoutCustomActionbarBinding((ConstraintLayout) rootView, btnCancel, btnSave);
    }
    // The id becomes a full resource name, such as package:id/btn_save, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
