/*
 * Binds the item_calendar_event layout: a ConstraintLayout root with three TextViews and a
 * CheckBox. Either inflate overload builds the tree and passes it to bind. bind finds the four
 * children by id and constructs the binding only if all are present, otherwise it throws naming
 * the first missing id. Fields are final and set once, so each binding stays tied to the views it
 * was built with.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The three texts and the check box are public fields, and the root is returned by getRoot.
 */
public final class ItemCalendarEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventTitleTv;

  @NonNull
  public final TextView periodTv;

  @NonNull
  public final TextView repeatTypeTv;

  /**
   * Typed as CheckBox, so callers can read or set its checked state directly without a cast.
   */
  @NonNull
  public final CheckBox selectIv;

  private ItemCalendarEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventTitleTv, @NonNull TextView periodTv, @NonNull TextView repeatTypeTv,
      @NonNull CheckBox selectIv) {
    this.rootView = rootView;
    this.eventTitleTv = eventTitleTv;
    this.periodTv = periodTv;
    this.repeatTypeTv = repeatTypeTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only, and attachment is done by addView. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_calendar_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarEventBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The four lookups run in declaration order and stop at the first null. For example, a missing
    // period_tv is reported and repeat_type_tv and select_iv are never checked.
    missingId: {
      id = R.id.event_title_tv;
      TextView eventTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTv == null) {
        break missingId;
      }

      id = R.id.period_tv;
      TextView periodTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.repeat_type_tv;
      TextView repeatTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypeTv == null) {
        break missingId;
      }

      // If the view with this id is not a CheckBox, the assignment throws ClassCastException
      // rather than returning null.
      id = R.id.select_iv;
      CheckBox selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ItemCalendarEventBinding((ConstraintLayout) rootView, eventTitleTv, periodTv,
          repeatTypeTv, selectIv);
    }
    // Resolves the failing id to its resource name, such as one ending in id/period_tv, so the
    // exception raised from bind and both inflate overloads names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
