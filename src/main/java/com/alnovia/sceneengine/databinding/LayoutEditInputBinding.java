/*
 * Holds typed references to the views of the edit-input layout. Its root is a text input layout
 * that also serves as the editInputLayout field. Both inflate overloads end in bind, and callers
 * can also pass an already inflated root straight to bind. bind resolves each required child by id
 * and builds the holder only when all are found; otherwise it throws, naming the first id it could
 * not find.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.meizu.textinputlayout.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutEditInputBinding implements ViewBinding {
  private final TextInputLayout rootView;

  public final EditText editInput;

  public final TextInputLayout editInputLayout;

  public final ConstraintLayout flInput;

  public final ImageView ivClean;

  public final TextView tvTitle;

  public static LayoutEditInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutEditInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // attaching is done by hand afterwards, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public TextInputLayout getRoot() {
    return rootView;
  }

  private LayoutEditInputBinding(TextInputLayout rootView, EditText editInput,
      TextInputLayout editInputLayout, ConstraintLayout flInput, ImageView ivClean,
      TextView tvTitle) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.editInputLayout = editInputLayout;
    this.flInput = flInput;
    this.ivClean = ivClean;
    this.tvTitle = tvTitle;
  }

  public static LayoutEditInputBinding bind(View rootView) {
    int id;
    // id always holds the lookup in progress, so a break out of this block leaves it naming the
    // view that was missing.
    missingId: {
      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the layout field; a root of another type
      // fails the cast with ClassCastException.
      TextInputLayout editInputLayout = (TextInputLayout) rootView;

      id = R.id.fl_input;
      ConstraintLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEditInputBinding((TextInputLayout) rootView, editInput, editInputLayout,
          flInput, ivClean, tvTitle);
    }
    // Reached only through a break, so id names the child whose lookup returned null, for example
    // edit_input when the content EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
