/*
 * Gives typed access to the repeat date picker layout: a more-click icon, a description text and a
 * title text, all under a LinearLayout root. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves each required child by resource ID and either returns a complete
 * binding or throws, naming the first view it could not find. The root does double duty as the
 * choose-repeat layout, so layoutChooseRepeat and getRoot hold the same object.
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
import com.meizu.common.widget.MzImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentRepeatDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MzImageView ivMoreClick;

  @NonNull
  public final LinearLayout layoutChooseRepeat;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ComponentRepeatDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the view will be placed in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRepeatDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies layout params. attachToParent
    // then adds the view explicitly, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.component_repeat_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRepeatDatePickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.iv_more_click;
      MzImageView ivMoreClick = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreClick == null) {
        break missingId;
      }

      // This field is not looked up but is the root itself, cast. A root that is not a
      // LinearLayout therefore fails here with ClassCastException before tv_des is ever checked.
      LinearLayout layoutChooseRepeat = (LinearLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ComponentRepeatDatePickerBinding((LinearLayout) rootView, ivMoreClick,
          layoutChooseRepeat, tvDes, tvTitle);
    }
    // The message uses the resource name of whichever ID was assigned last. For example, if tv_des
    // and tv_title are both absent, the message names tv_des, because the check stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentRepeatDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MzImageView ivMoreClick, @NonNull LinearLayout layoutChooseRepeat,
      @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreClick = ivMoreClick;
    this.layoutChooseRepeat = layoutChooseRepeat;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
