/*
 * Inflates the create-scene layout and binds its nine required child views into typed public
 * fields. These include two RecyclerViews, the custom add buttons and the custom nested scroll
 * view. inflate builds the tree from R.layout.fragment_create_scene and passes it to bind, and
 * bind can also be called on its own for an existing tree. bind checks the views one at a time in
 * a fixed order and stops at the first one that is absent, so a constructed instance always holds
 * all nine. The root is exposed through getRoot as a ConstraintLayout.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddAbilityButton;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.alnovia.sceneengine.assistant.ui.view.CustomNestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, it is assigned once in the constructor and is non-null whenever
   * a binding exists.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView conditionTitle;

  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final AddIconButton layoutAddAction;

  @NonNull
  public final AddAbilityButton layoutAddCondition;

  @NonNull
  public final ConstraintLayout layoutCondition;

  @NonNull
  public final RecyclerView recycleViewAction;

  @NonNull
  public final RecyclerView recycleViewCondition;

  @NonNull
  public final CustomNestedScrollView scroll;

  @NonNull
  public static FragmentCreateSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attachment happens below. As a result,
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_create_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so a layout that lacks any required id fails at
    // inflation time rather than on a later field access.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentCreateSceneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull TextView conditionTitle, @NonNull ConstraintLayout layoutAction,
      @NonNull AddIconButton layoutAddAction, @NonNull AddAbilityButton layoutAddCondition,
      @NonNull ConstraintLayout layoutCondition, @NonNull RecyclerView recycleViewAction,
      @NonNull RecyclerView recycleViewCondition, @NonNull CustomNestedScrollView scroll) {
    this.rootView = rootView;
    this.action = action;
    this.conditionTitle = conditionTitle;
    this.layoutAction = layoutAction;
    this.layoutAddAction = layoutAddAction;
    this.layoutAddCondition = layoutAddCondition;
    this.layoutCondition = layoutCondition;
    this.recycleViewAction = recycleViewAction;
    this.recycleViewCondition = recycleViewCondition;
    this.scroll = scroll;
  }

  @NonNull
  public static FragmentCreateSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block. The return is reached only when all nine lookups
    // succeed; otherwise control falls through to the throw with id set to the missing view's id.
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

      id = R.id.layout_action;
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_add_action;
      // The lookup is generic, so its result is cast at this assignment. If the view in the layout
      // is not an AddIconButton, this line fails with a ClassCastException, not the missing-view
      // message.
      AddIconButton layoutAddAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAction == null) {
        break missingId;
      }

      id = R.id.layout_add_condition;
      AddAbilityButton layoutAddCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCondition == null) {
        break missingId;
      }

      id = R.id.layout_condition;
      ConstraintLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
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

      // The root cast requires the layout's top element to be a ConstraintLayout, matching the
      // type getRoot returns.
      return new FragmentCreateSceneBinding((ConstraintLayout) rootView, action, conditionTitle,
          layoutAction, layoutAddAction, layoutAddCondition, layoutCondition, recycleViewAction,
          recycleViewCondition, scroll);
    }
    // If both action and scroll were missing, only action would be named, because its check comes
    // first and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
