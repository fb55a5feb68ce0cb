/*
 * Binds the name-edit layout, whose TextInputLayout root doubles as the mzEditTextInputLayout
 * field, and exposes the clean view and the content EditText. Both inflate overloads inflate
 * without attaching, add the root to the parent when asked, and delegate to bind. bind requires
 * both children and throws, naming the first one missing.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alnovia.sceneengine.R;
import com.meizu.textinputlayout.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNameEditInputBinding implements ViewBinding {
  private final TextInputLayout rootView;

  public final View mzEditClean;

  public final EditText mzEditContent;

  public final TextInputLayout mzEditTextInputLayout;

  public static LayoutNameEditInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNameEditInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_name_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public TextInputLayout getRoot() {
    return rootView;
  }

  private LayoutNameEditInputBinding(TextInputLayout rootView, View mzEditClean,
      EditText mzEditContent, TextInputLayout mzEditTextInputLayout) {
    this.rootView = rootView;
    this.mzEditClean = mzEditClean;
    this.mzEditContent = mzEditContent;
    this.mzEditTextInputLayout = mzEditTextInputLayout;
  }

  public static LayoutNameEditInputBinding bind(View rootView) {
    int id;
    // mzEditClean is checked before mzEditContent, so if both are absent the message names
    // mz_edit_clean.
    missingId: {
      id = R.id.mz_edit_clean;
      View mzEditClean = ViewBindings.findChildViewById(rootView, id);
      if (mzEditClean == null) {
        break missingId;
      }

      id = R.id.mz_edit_content;
      EditText mzEditContent = ViewBindings.findChildViewById(rootView, id);
      if (mzEditContent == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by id, so this step cannot break out; the root must
      // be a TextInputLayout or ClassCastException is thrown.
      TextInputLayout mzEditTextInputLayout = (TextInputLayout) rootView;

      // The root and mzEditTextInputLayout are the same object, passed twice, so getRoot() and the
      // field return one view.
      return new LayoutNameEditInputBinding((TextInputLayout) rootView, mzEditClean, mzEditContent,
          mzEditTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
