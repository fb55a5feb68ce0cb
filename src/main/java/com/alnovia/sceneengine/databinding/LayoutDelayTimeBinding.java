/*
 * Binds the layout_delay_time layout to one object: a ConstraintLayout root with two
 * ScrollTextView widgets, st_min and st_sec, and two label texts. Either inflate overload ends in
 * bind, which requires st_min, st_sec, tv_min_label and tv_sec_label in that order. It throws on
 * the first one absent, so a returned binding has every field set.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.ScrollTextView;

public final class LayoutDelayTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollTextView stMin;

  @NonNull
  public final ScrollTextView stSec;

  @NonNull
  public final TextView tvMinLabel;

  @NonNull
  public final TextView tvSecLabel;

  private LayoutDelayTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollTextView stMin,
      @NonNull ScrollTextView stSec, @NonNull TextView tvMinLabel, @NonNull TextView tvSecLabel) {
    this.rootView = rootView;
    this.stMin = stMin;
    this.stSec = stSec;
    this.tvMinLabel = tvMinLabel;
    this.tvSecLabel = tvSecLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout layout_delay_time without attaching to root.
   */
  @NonNull
  public static LayoutDelayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout layout_delay_time, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static LayoutDelayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root for bind to cast; with attach
    // set to true, inflate would hand back parent instead.
    View root = inflater.inflate(R.layout.layout_delay_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout layout_delay_time.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static LayoutDelayTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is updated before every lookup. For example, with both ScrollTextView widgets found
      // but tv_min_label missing, the break leaves id as R.id.tv_min_label and tv_sec_label is
      // skipped.
      id = R.id.st_min;
      ScrollTextView stMin = ViewBindings.findChildViewById(rootView, id);
      if (stMin == null) {
        break missingId;
      }

      id = R.id.st_sec;
      ScrollTextView stSec = ViewBindings.findChildViewById(rootView, id);
      if (stSec == null) {
        break missingId;
      }

      id = R.id.tv_min_label;
      TextView tvMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLabel == null) {
        break missingId;
      }

      id = R.id.tv_sec_label;
      TextView tvSecLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after all
      // four lookups succeed.
      return new LayoutDelayTimeBinding((ConstraintLayout) rootView, stMin, stSec, tvMinLabel,
          tvSecLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
