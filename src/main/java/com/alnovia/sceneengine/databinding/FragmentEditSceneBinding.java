/*
 * Inflates the edit-scene layout and resolves nineteen required child views into typed public
 * fields for use by screen code. These include two RecyclerViews, two Switch controls, two
 * ImageViews, several nested layouts and text views, and the custom scroll and add buttons.
 * inflate builds the tree from R.layout.fragment_edit_scene and always passes it through bind.
 * bind performs the lookups in a fixed order and returns a binding only when every one succeeds.
 * Otherwise it throws, naming the first id it could not find, so code holding an instance can use
 * any field without null checks.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddAbilityButton;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.alnovia.sceneengine.assistant.ui.view.CustomNestedScrollView;
import com.meizu.common.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEditSceneBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView conditionTitle;

  @NonNull
  public final TextView descOne;

  /**
   * ivIcon and ivIconClone are separate required ImageViews under the ids iv_icon and
   * iv_icon_clone; both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconClone;

  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final AddIconButton layoutAddAction;

  @NonNull
  public final AddAbilityButton layoutAddCondition;

  /**
   * layoutAskSwitch and layoutCarExecuteOnce are LinearLayouts distinct from the Switch fields,
   * each looked up under its own id.
   */
  @NonNull
  public final LinearLayout layoutAskSwitch;

  @NonNull
  public final LinearLayout layoutCarExecuteOnce;

  @NonNull
  public final ConstraintLayout layoutCondition;

  @NonNull
  public final FrameLayout layoutIconName;

  @NonNull
  public final RecyclerView recycleViewAction;

  @NonNull
  public final RecyclerView recycleViewCondition;

  @NonNull
  public final CustomNestedScrollView scroll;

  /**
   * switchAsk and switchExecuteOnce share the Switch type, so only their ids, switch_ask and
   * switch_execute_once, keep them apart.
   */
  @NonNull
  public final Switch switchAsk;

  @NonNull
  public final Switch switchExecuteOnce;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static FragmentEditSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root without parent layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done unattached, and the parent only supplies layout params. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a layout missing any of the nineteen ids fails right after
    // inflation.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parameters are positional and several share a type: five TextViews, two ImageViews, three
   * ConstraintLayouts, two LinearLayouts, two RecyclerViews and two Switches. Swapping two
   * arguments of the same type would still compile but put views in the wrong fields, so the call
   * in bind must keep this order.
   */
  private FragmentEditSceneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull TextView conditionTitle, @NonNull TextView descOne, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconClone, @NonNull ConstraintLayout layoutAction,
      @NonNull AddIconButton layoutAddAction, @NonNull AddAbilityButton layoutAddCondition,
      @NonNull LinearLayout layoutAskSwitch, @NonNull LinearLayout layoutCarExecuteOnce,
      @NonNull ConstraintLayout layoutCondition, @NonNull FrameLayout layoutIconName,
      @NonNull RecyclerView recycleViewAction, @NonNull RecyclerView recycleViewCondition,
      @NonNull CustomNestedScrollView scroll, @NonNull Switch switchAsk,
      @NonNull Switch switchExecuteOnce, @NonNull TextView tvAsk, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.action = action;
    this.conditionTitle = conditionTitle;
    this.descOne = descOne;
    this.ivIcon = ivIcon;
    this.ivIconClone = ivIconClone;
    this.layoutAction = layoutAction;
    this.layoutAddAction = layoutAddAction;
    this.layoutAddCondition = layoutAddCondition;
    this.layoutAskSwitch = layoutAskSwitch;
    this.layoutCarExecuteOnce = layoutCarExecuteOnce;
    this.layoutCondition = layoutCondition;
    this.layoutIconName = layoutIconName;
    this.recycleViewAction = recycleViewAction;
    this.recycleViewCondition = recycleViewCondition;
    this.scroll = scroll;
    this.switchAsk = switchAsk;
    this.switchExecuteOnce = switchExecuteOnce;
    this.tvAsk = tvAsk;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentEditSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Nineteen checks run inside this block. The first null result breaks out with id holding that
    // view's id, skipping the constructor and reaching the throw after the block.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.condition_title;
      TextView conditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionTitle == null) {
        break missingId;
      }

      // This id is written descOne rather than in the snake_case used by the other ids, and the
      // field name matches it directly.
      id = R.id.descOne;
      TextView descOne = ViewBindings.findChildViewById(rootView, id);
      if (descOne == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_clone;
      ImageView ivIconClone = ViewBindings.findChildViewById(rootView, id);
      if (ivIconClone == null) {
        break missingId;
      }

      id = R.id.layout_action;
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_add_action;
      AddIconButton layoutAddAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAction == null) {
        break missingId;
      }

      id = R.id.layout_add_condition;
      AddAbilityButton layoutAddCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCondition == null) {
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

      id = R.id.layout_condition;
      ConstraintLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      id = R.id.layout_icon_name;
      FrameLayout layoutIconName = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconName == null) {
        break missingId;
      }

      id = R.id.recycle_view_action;
      RecyclerView recycleViewAction = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewAction == null) {
        break missingId;
      }

      id = R.id.recycle_view_condition;
      RecyclerView recycleViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewCondition == null) {
        break missingId;
      }

      id = R.id.scroll;
      CustomNestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.switch_ask;
      // The generic lookup is cast to Switch at this assignment. A view of a different class under
      // switch_ask throws ClassCastException here instead of the missing-view exception.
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null. The root must also be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentEditSceneBinding((ConstraintLayout) rootView, action, conditionTitle,
          descOne, ivIcon, ivIconClone, layoutAction, layoutAddAction, layoutAddCondition,
          layoutAskSwitch, layoutCarExecuteOnce, layoutCondition, layoutIconName,
          recycleViewAction, recycleViewCondition, scroll, switchAsk, switchExecuteOnce, tvAsk,
          tvName);
    }
    // For example, if iv_icon_clone and tv_name were both missing, the fifth check would break
    // first and the message would end in id/iv_icon_clone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
