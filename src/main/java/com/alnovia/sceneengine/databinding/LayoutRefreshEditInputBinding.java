/*
 * Binds the refresh-edit-input layout: a FrameLayout root whose nine required children include the
 * content EditText, clean and password icons, a title, divider and spacer views, the item group, a
 * nested text input layout and a PressAnimLayout named refreshLayout. inflate builds the view tree
 * and passes its root to bind, optionally attaching it to parent first. bind looks up all nine
 * children by id in a fixed order and builds the holder only when every lookup succeeds. The first
 * miss aborts with a NullPointerException carrying that view's resource name.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.PressAnimLayout;
import com.meizu.textinputlayout.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRefreshEditInputBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final View editDivide0;

  public final ImageView mzEditClean;

  public final EditText mzEditContent;

  public final LinearLayout mzEditItemGroup;

  public final ImageView mzEditPassword;

  public final View mzEditSpace;

  public final TextInputLayout mzEditTextInputLayout;

  public final TextView mzEditTitle;

  public final PressAnimLayout refreshLayout;

  public static LayoutRefreshEditInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutRefreshEditInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only to supply layout params, while attaching is left to the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_refresh_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private LayoutRefreshEditInputBinding(FrameLayout rootView, View editDivide0,
      ImageView mzEditClean, EditText mzEditContent, LinearLayout mzEditItemGroup,
      ImageView mzEditPassword, View mzEditSpace, TextInputLayout mzEditTextInputLayout,
      TextView mzEditTitle, PressAnimLayout refreshLayout) {
    this.rootView = rootView;
    this.editDivide0 = editDivide0;
    this.mzEditClean = mzEditClean;
    this.mzEditContent = mzEditContent;
    this.mzEditItemGroup = mzEditItemGroup;
    this.mzEditPassword = mzEditPassword;
    this.mzEditSpace = mzEditSpace;
    this.mzEditTextInputLayout = mzEditTextInputLayout;
    this.mzEditTitle = mzEditTitle;
    this.refreshLayout = refreshLayout;
  }

  public static LayoutRefreshEditInputBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports that step's view. For example, if
    // only mz_edit_password is missing, the four lookups before it succeed and the message names
    // mz_edit_password.
    missingId: {
      id = R.id.edit_divide0;
      View editDivide0 = ViewBindings.findChildViewById(rootView, id);
      if (editDivide0 == null) {
        break missingId;
      }

      id = R.id.mz_edit_clean;
      ImageView mzEditClean = ViewBindings.findChildViewById(rootView, id);
      if (mzEditClean == null) {
        break missingId;
      }

      id = R.id.mz_edit_content;
      EditText mzEditContent = ViewBindings.findChildViewById(rootView, id);
      if (mzEditContent == null) {
        break missingId;
      }

      id = R.id.mz_edit_item_group;
      LinearLayout mzEditItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (mzEditItemGroup == null) {
        break missingId;
      }

      id = R.id.mz_edit_password;
      ImageView mzEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (mzEditPassword == null) {
        break missingId;
      }

      id = R.id.mz_edit_space;
      View mzEditSpace = ViewBindings.findChildViewById(rootView, id);
      if (mzEditSpace == null) {
        break missingId;
      }

      id = R.id.mz_edit_text_input_layout;
      // Unlike the layouts in this package whose root is a text input layout, here it is a child
      // found by id, since the root is a FrameLayout.
      TextInputLayout mzEditTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mzEditTextInputLayout == null) {
        break missingId;
      }

      id = R.id.mz_edit_title;
      TextView mzEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (mzEditTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PressAnimLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null, so every public field of the holder
      // is non-null; the root cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutRefreshEditInputBinding((FrameLayout) rootView, editDivide0, mzEditClean,
          mzEditContent, mzEditItemGroup, mzEditPassword, mzEditSpace, mzEditTextInputLayout,
          mzEditTitle, refreshLayout);
    }
    // getResourceName expands the int id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
