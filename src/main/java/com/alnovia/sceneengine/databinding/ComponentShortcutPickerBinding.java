/*
 * Gives typed access to the shortcut picker layout: an empty-state view and a letter-indexed
 * scrolling list under a ConstraintLayout root. Callers either inflate a fresh tree through one of
 * the overloads or wrap an existing tree with bind. Both paths end in bind, which returns a
 * binding only when both children are present and otherwise throws, naming the absent one.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.abilityui.widget.ShortcutScrollLetterLayout;
import com.meizu.common.widget.MzPAGEmptyLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentShortcutPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MzPAGEmptyLayout emptyLayout;

  @NonNull
  public final ShortcutScrollLetterLayout rvValue;

  @NonNull
  public static ComponentShortcutPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentShortcutPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below, so a non-null parent here only shapes
    // the layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.component_shortcut_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentShortcutPickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      MzPAGEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_value;
      // Checks run in declaration order. If both views are absent, the exception names
      // emptyLayout, the first ID tried, and never reaches rv_value.
      ShortcutScrollLetterLayout rvValue = ViewBindings.findChildViewById(rootView, id);
      if (rvValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of another
      // type passes the searches and then fails with ClassCastException.
      return new ComponentShortcutPickerBinding((ConstraintLayout) rootView, emptyLayout, rvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentShortcutPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MzPAGEmptyLayout emptyLayout, @NonNull ShortcutScrollLetterLayout rvValue) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.rvValue = rvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
