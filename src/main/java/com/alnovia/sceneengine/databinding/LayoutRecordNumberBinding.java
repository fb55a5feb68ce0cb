/*
 * Binds the record-number layout, a LinearLayout root holding one required child LinearLayout,
 * caseNumberView. inflate inflates without attaching, adds the root to parent only when
 * attachToParent is true, then calls bind. bind either returns the holder or throws
 * NullPointerException naming the missing id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRecordNumberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout caseNumberView;

  public static LayoutRecordNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutRecordNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_number, parent, false);
    // parent is dereferenced here, so a call with attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutRecordNumberBinding(LinearLayout rootView, LinearLayout caseNumberView) {
    this.rootView = rootView;
    this.caseNumberView = caseNumberView;
  }

  public static LayoutRecordNumberBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.case_number_view;
      // Searches below rootView for the id; a null result means the layout has no such view, and
      // control jumps past the return.
      LinearLayout caseNumberView = ViewBindings.findChildViewById(rootView, id);
      if (caseNumberView == null) {
        break missingId;
      }

      return new LayoutRecordNumberBinding((LinearLayout) rootView, caseNumberView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
