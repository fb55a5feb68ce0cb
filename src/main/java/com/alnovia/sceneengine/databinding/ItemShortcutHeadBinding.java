/*
 * Wraps the root FrameLayout of the item_shortcut_head layout and exposes only that root. bind
 * looks up no children, so it checks just that the root is non-null and of the expected type.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;

public final class ItemShortcutHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemShortcutHeadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortcutHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shortcut_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutHeadBinding bind(@NonNull View rootView) {
    // This explicit check is the only validation, since there are no required child views to look
    // up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new ItemShortcutHeadBinding((FrameLayout) rootView);
  }
}
