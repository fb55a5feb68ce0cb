/*
 * Binds the item_voice_llm_test layout, a ConstraintLayout root holding one prompt text, to one
 * object, reached either through the inflate overloads or by calling bind on an existing view.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ItemVoiceLlmTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrompt;

  private ItemVoiceLlmTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout item_voice_llm_test without attaching to root.
   */
  @NonNull
  public static ItemVoiceLlmTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout item_voice_llm_test, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static ItemVoiceLlmTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it, not parent, reaches bind. It is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_llm_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout item_voice_llm_test.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ItemVoiceLlmTestBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed. The check and the throw sit inline,
    // and the message carries the full resource name of tv_prompt when it is missing.
    int id = R.id.tv_prompt;
    TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
    if (tvPrompt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new ItemVoiceLlmTestBinding((ConstraintLayout) rootView, tvPrompt);
  }
}
