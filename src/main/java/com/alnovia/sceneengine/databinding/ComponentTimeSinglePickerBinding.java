/*
 * Gives typed access to a single time picker row: a scrolling head picker, a scrolling time picker
 * and a unit text, under a LinearLayout root. inflate produces the view tree and delegates to
 * bind, which is also usable on a tree inflated elsewhere. bind resolves st_head, st_time and
 * tv_unit in order. It returns a complete binding or throws, naming the first absent view.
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
import com.meizu.common.widget.ScrollTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentTimeSinglePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTextView stHead;

  @NonNull
  public final ScrollTextView stTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public static ComponentTimeSinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller gets a detached root and must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTimeSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the explicit addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.component_time_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTimeSinglePickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.st_head;
      ScrollTextView stHead = ViewBindings.findChildViewById(rootView, id);
      if (stHead == null) {
        break missingId;
      }

      id = R.id.st_time;
      // Reached only once st_head exists, so a missing st_time is reported by its own name even if
      // tv_unit is also absent.
      ScrollTextView stTime = ViewBindings.findChildViewById(rootView, id);
      if (stTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all lookups, so a root of another type fails here
      // and not with the missing-view message.
      return new ComponentTimeSinglePickerBinding((LinearLayout) rootView, stHead, stTime, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentTimeSinglePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTextView stHead, @NonNull ScrollTextView stTime, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.stHead = stHead;
    this.stTime = stTime;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
