/*
 * Gives typed access to a slider control row: add and reduce icons on either side of a SeekBar
 * plus a tip text, under a LinearLayout root. Both inflate overloads produce the tree and delegate
 * to bind. bind resolves the four children in the order add, reduce, seekbar, tv_tip and stops at
 * the first absent one with an exception naming it. No listeners or values are set here; wiring
 * the icons to the SeekBar is up to the caller.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentSmartScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView reduce;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static ComponentSmartScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSmartScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and
    // attachToParent adds the view explicitly below.
    View root = inflater.inflate(R.layout.component_smart_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSmartScrollBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.reduce;
      ImageView reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // When the add and reduce icons exist but the seekbar does not, the exception names seekbar;
      // tv_tip is then never checked.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new ComponentSmartScrollBinding((LinearLayout) rootView, add, reduce, seekbar, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ComponentSmartScrollBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull ImageView reduce, @NonNull SeekBar seekbar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.add = add;
    this.reduce = reduce;
    this.seekbar = seekbar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
