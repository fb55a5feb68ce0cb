/*
 * Binds the layout_ability_ui_text layout, a ConstraintLayout root holding one
 * CommonEditInputView, to one object. The inflate overloads and direct callers all go through
 * bind, which refuses to build an instance without that view.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;

public final class LayoutAbilityUiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEditInputView etInput;

  private LayoutAbilityUiTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEditInputView etInput) {
    this.rootView = rootView;
    this.etInput = etInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout layout_ability_ui_text without attaching to root.
   */
  @NonNull
  public static LayoutAbilityUiTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout layout_ability_ui_text, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static LayoutAbilityUiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes bind receive the layout root. Parent, if given, still sets its
    // layout parameters, and the view joins parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ability_ui_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout layout_ability_ui_text.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static LayoutAbilityUiTextBinding bind(@NonNull View rootView) {
    // Only et_input is required, so its null check throws directly with the full resource name
    // rather than breaking out of a labeled block.
    int id = R.id.et_input;
    CommonEditInputView etInput = ViewBindings.findChildViewById(rootView, id);
    if (etInput == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a ConstraintLayout and throws ClassCastException otherwise.
    return new LayoutAbilityUiTextBinding((ConstraintLayout) rootView, etInput);
  }
}
