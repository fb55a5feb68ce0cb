/*
 * Binds the two-button layout: a LinearLayout root with two LinearLayout children used as left and
 * right buttons. Both inflate overloads end in bind, which requires both children. It returns a
 * holder whose fields are final, or throws NullPointerException with the resource name of the
 * first child not found.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTwoButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout buttonLeft;

  public final LinearLayout buttonRight;

  public static LayoutTwoButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutTwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_two_button, parent, false);
    // Attaching here, rather than inside inflate, keeps bind receiving the inflated layout root
    // and not the parent that LayoutInflater returns when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutTwoButtonBinding(LinearLayout rootView, LinearLayout buttonLeft,
      LinearLayout buttonRight) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
  }

  public static LayoutTwoButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_left;
      // findChildViewById casts to the target type, so a view with this id that is not a
      // LinearLayout fails here with ClassCastException rather than returning null.
      LinearLayout buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      LinearLayout buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      return new LayoutTwoButtonBinding((LinearLayout) rootView, buttonLeft, buttonRight);
    }
    // id holds button_left or button_right, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
