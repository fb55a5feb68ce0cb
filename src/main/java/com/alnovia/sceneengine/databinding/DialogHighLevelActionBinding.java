/*
 * Binds the dialog_high_level_action layout, whose root is a SmoothCornerView. The layout holds a
 * save/close toolbar, three AddIconButton plus RecyclerView groups, a NestedScrollView and several
 * title texts. inflate builds the view tree and passes its root to bind. bind finds sixteen child
 * ids in a fixed order, then hands them to the private constructor. The first id that is absent
 * stops the search and becomes the subject of a NullPointerException. The root itself is never
 * looked up by id, only cast.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.meizu.common.widget.SmoothCornerView;

public final class DialogHighLevelActionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to SmoothCornerView, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final SmoothCornerView rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView close;

  @NonNull
  public final ConstraintLayout createSceneToolbar;

  @NonNull
  public final AddIconButton layoutAddEffective;

  @NonNull
  public final AddIconButton layoutAddFalseAction;

  @NonNull
  public final AddIconButton layoutAddTrueAction;

  @NonNull
  public final LinearLayout layoutEffective;

  /**
   * The three RecyclerView fields are stored without adapters or layout managers; callers must set
   * those before the lists show anything.
   */
  @NonNull
  public final RecyclerView rvEffective;

  @NonNull
  public final RecyclerView rvFalseAction;

  @NonNull
  public final RecyclerView rvTrueAction;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvConditionTitle;

  @NonNull
  public final TextView tvFalseActionTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * The R.id.tv_title constant is shared with other layouts in the same module. bind searches only
   * beneath this binding's root, so it picks up this dialog's title view and not one from another
   * dialog.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrueActionTitle;

  /**
   * Reachable only through bind, which has checked all sixteen views for null before calling it.
   */
  private DialogHighLevelActionBinding(@NonNull SmoothCornerView rootView,
      @NonNull TextView btnSave, @NonNull TextView close,
      @NonNull ConstraintLayout createSceneToolbar, @NonNull AddIconButton layoutAddEffective,
      @NonNull AddIconButton layoutAddFalseAction, @NonNull AddIconButton layoutAddTrueAction,
      @NonNull LinearLayout layoutEffective, @NonNull RecyclerView rvEffective,
      @NonNull RecyclerView rvFalseAction, @NonNull RecyclerView rvTrueAction,
      @NonNull NestedScrollView scroll, @NonNull TextView tvConditionTitle,
      @NonNull TextView tvFalseActionTitle, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvTrueActionTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.close = close;
    this.createSceneToolbar = createSceneToolbar;
    this.layoutAddEffective = layoutAddEffective;
    this.layoutAddFalseAction = layoutAddFalseAction;
    this.layoutAddTrueAction = layoutAddTrueAction;
    this.layoutEffective = layoutEffective;
    this.rvEffective = rvEffective;
    this.rvFalseAction = rvFalseAction;
    this.rvTrueAction = rvTrueAction;
    this.scroll = scroll;
    this.tvConditionTitle = tvConditionTitle;
    this.tvFalseActionTitle = tvFalseActionTitle;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTrueActionTitle = tvTrueActionTitle;
  }

  @Override
  @NonNull
  public SmoothCornerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighLevelActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone dialog root: no parent, no attach, and so no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighLevelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root manually when asked. That order means bind runs on
    // the root alone, never on the parent. A null parent combined with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_high_level_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighLevelActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks follow the constructor's parameter order, so the reported id is always the
    // earliest missing view in that sequence, regardless of how many are absent.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_scene_toolbar;
      ConstraintLayout createSceneToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createSceneToolbar == null) {
        break missingId;
      }

      id = R.id.layout_add_effective;
      AddIconButton layoutAddEffective = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddEffective == null) {
        break missingId;
      }

      id = R.id.layout_add_false_action;
      AddIconButton layoutAddFalseAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFalseAction == null) {
        break missingId;
      }

      id = R.id.layout_add_true_action;
      AddIconButton layoutAddTrueAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddTrueAction == null) {
        break missingId;
      }

      id = R.id.layout_effective;
      LinearLayout layoutEffective = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffective == null) {
        break missingId;
      }

      id = R.id.rv_effective;
      RecyclerView rvEffective = ViewBindings.findChildViewById(rootView, id);
      if (rvEffective == null) {
        break missingId;
      }

      id = R.id.rv_false_action;
      RecyclerView rvFalseAction = ViewBindings.findChildViewById(rootView, id);
      if (rvFalseAction == null) {
        break missingId;
      }

      id = R.id.rv_true_action;
      RecyclerView rvTrueAction = ViewBindings.findChildViewById(rootView, id);
      if (rvTrueAction == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_condition_title;
      TextView tvConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTitle == null) {
        break missingId;
      }

      id = R.id.tv_false_action_title;
      TextView tvFalseActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFalseActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_true_action_title;
      TextView tvTrueActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrueActionTitle == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups returned non-null views. The cast here is the only
      // check made on the root's type.
      return new DialogHighLevelActionBinding((SmoothCornerView) rootView, btnSave, close,
          createSceneToolbar, layoutAddEffective, layoutAddFalseAction, layoutAddTrueAction,
          layoutEffective, rvEffective, rvFalseAction, rvTrueAction, scroll, tvConditionTitle,
          tvFalseActionTitle, tvTips, tvTitle, tvTrueActionTitle);
    }
    // Example: if btn_save and close are found but create_scene_toolbar is not, id still holds
    // R.id.create_scene_toolbar when the block is left. The message then names the resource as
    // "package:id/create_scene_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
