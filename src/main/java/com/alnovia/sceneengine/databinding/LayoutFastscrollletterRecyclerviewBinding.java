/*
 * Binds the fast-scroll-letter list layout: a ConstraintLayout root holding a FastScrollLetter and
 * a MyFastScrollLetterRecyclerView. inflate inflates the layout, optionally adds it to the parent,
 * then hands the root to bind. bind looks up both children by id and returns a holder whose fields
 * never change afterwards.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.MyFastScrollLetterRecyclerView;
import com.meizu.common.fastscrollletter.FastScrollLetter;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFastscrollletterRecyclerviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FastScrollLetter fastscrollLetter;

  public final MyFastScrollLetterRecyclerView recyclerview;

  public static LayoutFastscrollletterRecyclerviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFastscrollletterRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fastscrollletter_recyclerview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutFastscrollletterRecyclerviewBinding(ConstraintLayout rootView,
      FastScrollLetter fastscrollLetter, MyFastScrollLetterRecyclerView recyclerview) {
    this.rootView = rootView;
    this.fastscrollLetter = fastscrollLetter;
    this.recyclerview = recyclerview;
  }

  public static LayoutFastscrollletterRecyclerviewBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view, so
    // fastscrollLetter is reported before recyclerview when both are absent.
    missingId: {
      id = R.id.fastscrollLetter;
      FastScrollLetter fastscrollLetter = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollLetter == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      MyFastScrollLetterRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new LayoutFastscrollletterRecyclerviewBinding((ConstraintLayout) rootView,
          fastscrollLetter, recyclerview);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
