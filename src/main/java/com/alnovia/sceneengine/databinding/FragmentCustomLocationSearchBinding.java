/*
 * Inflates the custom-location search layout and binds six required views into public fields: a
 * toolbar, cancel and save buttons, a text input view, a category list and a title text. inflate
 * creates the tree from R.layout.fragment_custom_location_search and passes it to bind. Calling
 * bind directly on an already inflated tree gives the same result. Every field is filled only
 * after all six lookups succeed in order, and the first absent view ends the process with an
 * exception naming its id.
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
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;
import com.meizu.common.widget.MzButton;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCustomLocationSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addSceneToolbar;

  @NonNull
  public final MzButton btnCancel;

  /**
   * btnSave and btnCancel share the MzButton type and are told apart only by the ids btn_save and
   * btn_cancel.
   */
  @NonNull
  public final MzButton btnSave;

  @NonNull
  public final CommonEditInputView etInput;

  @NonNull
  public final MzRecyclerView rvLocationCategory;

  @NonNull
  public final TextView tvAbilityName;

  @NonNull
  public static FragmentCustomLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is created without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The next step adds the root to the parent only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_custom_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentCustomLocationSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addSceneToolbar, @NonNull MzButton btnCancel,
      @NonNull MzButton btnSave, @NonNull CommonEditInputView etInput,
      @NonNull MzRecyclerView rvLocationCategory, @NonNull TextView tvAbilityName) {
    this.rootView = rootView;
    this.addSceneToolbar = addSceneToolbar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etInput = etInput;
    this.rvLocationCategory = rvLocationCategory;
    this.tvAbilityName = tvAbilityName;
  }

  @NonNull
  public static FragmentCustomLocationSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any break jumps past the constructor to the throw, carrying in id the one lookup that came
    // back null.
    missingId: {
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

      id = R.id.et_input;
      // The generic result is cast to CommonEditInputView on assignment. A view of another class
      // under et_input therefore throws ClassCastException here instead of reaching the
      // missing-view report.
      CommonEditInputView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_location_category;
      MzRecyclerView rvLocationCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationCategory == null) {
        break missingId;
      }

      id = R.id.tv_ability_name;
      TextView tvAbilityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbilityName == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose top element is a LinearLayout.
      return new FragmentCustomLocationSearchBinding((LinearLayout) rootView, addSceneToolbar,
          btnCancel, btnSave, etInput, rvLocationCategory, tvAbilityName);
    }
    // For example, if et_input is absent but the toolbar and both buttons are present, the message
    // names id/et_input and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
