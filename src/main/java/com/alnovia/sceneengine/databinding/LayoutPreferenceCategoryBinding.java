/*
 * Binds the preference-category layout, which is a single TextView serving both as the root and as
 * the title field; inflate delegates to bind, which needs no id lookups.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutPreferenceCategoryBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView title;

  public static LayoutPreferenceCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPreferenceCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preference_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  private LayoutPreferenceCategoryBinding(TextView rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public static LayoutPreferenceCategoryBinding bind(View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here
    // explicitly, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView refer to the same TextView, and a root of any other type throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new LayoutPreferenceCategoryBinding((TextView) rootView, title);
  }
}
