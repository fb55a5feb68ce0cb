package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.AppResources;
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.MyFastScrollLetterRecyclerView;
import com.meizu.common.fastscrollletter.FastScrollLetter;

import j0.a_2;
import j0.b_2;

/**
 * Binding for layout_fastscrollletter_recyclerview: a ConstraintLayout root with two required
 * children, fastscrollLetter and recyclerview.
 */
public final class LayoutFastscrollletterRecyclerviewBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final FastScrollLetter fastscrollLetter;

  public final MyFastScrollLetterRecyclerView recyclerview;

  public static LayoutFastscrollletterRecyclerviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to inflate. When attachToParent is true, parent must be
   * non-null; the one-argument overload always passes false.
   */
  public static LayoutFastscrollletterRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_fastscrollletter_recyclerview, parent, false);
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
    // Lookup order decides which name the exception reports. If both views are absent, only
    // fastscrollLetter is named.
    missingId: {
      id = AppResources.id.fastscrollLetter;
      FastScrollLetter fastscrollLetter = (FastScrollLetter) b_2.a(rootView, id);
      if (fastscrollLetter == null) {
        break missingId;
      }

      id = AppResources.id.recyclerview;
      MyFastScrollLetterRecyclerView recyclerview = (MyFastScrollLetterRecyclerView) b_2.a(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. A non-ConstraintLayout root throws
      // ClassCastException here, not the missing-view NullPointerException.
      return new LayoutFastscrollletterRecyclerviewBinding((ConstraintLayout) rootView,
          fastscrollLetter, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
