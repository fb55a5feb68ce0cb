/*
 * Inflates the app-select layout and resolves its four required child views into typed, non-null
 * public fields. Callers either use inflate, which builds the view tree and hands it to bind, or
 * call bind directly on a tree that was inflated elsewhere. Both paths end in the private
 * constructor, so an instance exists only after every lookup has succeeded. A missing view makes
 * bind throw rather than return a partly filled binding.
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
import com.alnovia.sceneengine.assistant.ui.abilityui.widget.SingleScrollLetterLayout;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppSelectBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as a LinearLayout, the type bind casts the given
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addSceneToolbar;

  @NonNull
  public final MzButton btnCancel;

  @NonNull
  public final SingleScrollLetterLayout fastscrollLayout;

  @NonNull
  public final TextView tvAbilityName;

  @NonNull
  public static FragmentAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done by hand below,
    // so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_app_select, parent, false);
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

  private FragmentAppSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addSceneToolbar, @NonNull MzButton btnCancel,
      @NonNull SingleScrollLetterLayout fastscrollLayout, @NonNull TextView tvAbilityName) {
    this.rootView = rootView;
    this.addSceneToolbar = addSceneToolbar;
    this.btnCancel = btnCancel;
    this.fastscrollLayout = fastscrollLayout;
    this.tvAbilityName = tvAbilityName;
  }

  @NonNull
  public static FragmentAppSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the failed lookup's id. That skips the
    // constructor call and lands on the throw.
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

      id = R.id.fastscroll_layout;
      SingleScrollLetterLayout fastscrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_ability_name;
      TextView tvAbilityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbilityName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type fails
      // here with a ClassCastException.
      return new FragmentAppSelectBinding((LinearLayout) rootView, addSceneToolbar, btnCancel,
          fastscrollLayout, tvAbilityName);
    }
    // getResourceName turns the int id into its package:type/entry form. A missing cancel button
    // therefore gives a message ending in id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
