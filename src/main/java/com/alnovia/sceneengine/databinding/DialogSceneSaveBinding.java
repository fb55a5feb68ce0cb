/*
 * Binds the dialog_scene_save layout, whose root is a ConstraintLayout. The layout holds a name
 * input, two switch rows with their containers, tip texts and a tip image. inflate builds the
 * layout and passes its root to bind. bind resolves nine ids in a fixed order and passes them to
 * the private constructor. It throws NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;
import com.meizu.common.widget.Switch;

public final class DialogSceneSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ids aiGenerateTip and descOne are written in camel case in the layout, unlike the
   * snake_case ids beside them. bind looks them up under exactly those names.
   */
  @NonNull
  public final TextView aiGenerateTip;

  @NonNull
  public final TextView descOne;

  @NonNull
  public final CommonEditInputView etName;

  @NonNull
  public final ImageView ivTipOff;

  @NonNull
  public final LinearLayout layoutAskSwitch;

  @NonNull
  public final LinearLayout layoutCarExecuteOnce;

  /**
   * This is the Switch class imported from the widget library, not android.widget.Switch. Code
   * that expects the platform type cannot take these fields directly.
   */
  @NonNull
  public final Switch switchAsk;

  @NonNull
  public final Switch switchExecuteOnce;

  @NonNull
  public final TextView tvAsk;

  /**
   * Private, so every instance comes from bind after all nine views have been found.
   */
  private DialogSceneSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiGenerateTip, @NonNull TextView descOne,
      @NonNull CommonEditInputView etName, @NonNull ImageView ivTipOff,
      @NonNull LinearLayout layoutAskSwitch, @NonNull LinearLayout layoutCarExecuteOnce,
      @NonNull Switch switchAsk, @NonNull Switch switchExecuteOnce, @NonNull TextView tvAsk) {
    this.rootView = rootView;
    this.aiGenerateTip = aiGenerateTip;
    this.descOne = descOne;
    this.etName = etName;
    this.ivTipOff = ivTipOff;
    this.layoutAskSwitch = layoutAskSwitch;
    this.layoutCarExecuteOnce = layoutCarExecuteOnce;
    this.switchAsk = switchAsk;
    this.switchExecuteOnce = switchExecuteOnce;
    this.tvAsk = tvAsk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true, the root is added by hand,
    // and a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_scene_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the checks decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.aiGenerateTip;
      TextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
      if (aiGenerateTip == null) {
        break missingId;
      }

      id = R.id.descOne;
      TextView descOne = ViewBindings.findChildViewById(rootView, id);
      if (descOne == null) {
        break missingId;
      }

      id = R.id.et_name;
      CommonEditInputView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_tip_off;
      ImageView ivTipOff = ViewBindings.findChildViewById(rootView, id);
      if (ivTipOff == null) {
        break missingId;
      }

      id = R.id.layout_ask_switch;
      LinearLayout layoutAskSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutAskSwitch == null) {
        break missingId;
      }

      id = R.id.layout_car_execute_once;
      LinearLayout layoutCarExecuteOnce = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarExecuteOnce == null) {
        break missingId;
      }

      id = R.id.switch_ask;
      Switch switchAsk = ViewBindings.findChildViewById(rootView, id);
      if (switchAsk == null) {
        break missingId;
      }

      id = R.id.switch_execute_once;
      Switch switchExecuteOnce = ViewBindings.findChildViewById(rootView, id);
      if (switchExecuteOnce == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new DialogSceneSaveBinding((ConstraintLayout) rootView, aiGenerateTip, descOne, etName,
          ivTipOff, layoutAskSwitch, layoutCarExecuteOnce, switchAsk, switchExecuteOnce, tvAsk);
    }
    // Example: a layout lacking only switch_execute_once fails after seven successful lookups. The
    // message ends with the resource name for R.id.switch_execute_once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
