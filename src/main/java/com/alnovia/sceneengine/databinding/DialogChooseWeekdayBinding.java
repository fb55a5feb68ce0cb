/*
 * Binds the dialog_choose_weekday layout, whose root is a LinearLayoutCompat containing one
 * required WeekdayPicker. inflate builds the layout and passes its root to bind. bind looks up the
 * picker and wraps both views.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.WeekdayPicker;

public final class DialogChooseWeekdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WeekdayPicker weekPicker;

  private DialogChooseWeekdayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WeekdayPicker weekPicker) {
    this.rootView = rootView;
    this.weekPicker = weekPicker;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root receives no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation. A true attachToParent together with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_choose_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWeekdayBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if replaces the labeled block used by bindings that
    // have several.
    int id = R.id.week_picker;
    WeekdayPicker weekPicker = ViewBindings.findChildViewById(rootView, id);
    if (weekPicker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new DialogChooseWeekdayBinding((LinearLayoutCompat) rootView, weekPicker);
  }
}
