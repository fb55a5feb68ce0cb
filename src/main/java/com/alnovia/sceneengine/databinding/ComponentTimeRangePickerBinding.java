/*
 * Gives typed access to a time range picker: a title, a start and an end time picker, a divider
 * text, a next-day text and a center layout, all under a LinearLayout root. Both inflate overloads
 * build the tree and hand it to bind. bind resolves all six children before constructing anything,
 * so a returned binding always has every field set. The first absent child aborts the lookup and
 * is named in the thrown exception. The binding only exposes the views; it does not compare the
 * start and end times.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.TimePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentTimeRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final TimePicker timeEnd;

  @NonNull
  public final TimePicker timeStart;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ComponentTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; a non-null parent lends only layout params, and
    // attachToParent adds the view below.
    View root = inflater.inflate(R.layout.component_time_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTimeRangePickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.time_end;
      // time_end is checked before time_start. If both pickers are absent, the message names
      // time_end, even though the constructor lists the fields in a different order.
      TimePicker timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.time_start;
      TimePicker timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      // When the divider is present but the next-day text is absent, the failure names
      // tv_next_day, and tv_title is left unchecked.
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor takes timeEnd before timeStart, matching the lookup order; swapping these
      // two arguments would still compile, because both are TimePicker.
      return new ComponentTimeRangePickerBinding((LinearLayout) rootView, centerLayout, timeEnd,
          timeStart, tvDivider, tvNextDay, tvTitle);
    }
    // The message reports the resource name of the last ID assigned before the break, e.g. ending
    // in id/center_layout when the very first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentTimeRangePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout centerLayout, @NonNull TimePicker timeEnd,
      @NonNull TimePicker timeStart, @NonNull TextView tvDivider, @NonNull TextView tvNextDay,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.tvDivider = tvDivider;
    this.tvNextDay = tvNextDay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
