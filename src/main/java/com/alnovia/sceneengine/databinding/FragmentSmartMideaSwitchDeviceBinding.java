/*
 * Holds typed references to the views of the fragment_smart_midea_switch_device layout, so callers
 * need no lookups of their own. Both inflate overloads build the view tree from that layout and
 * hand it to bind. bind looks up ten required child views by id and, once every one is found,
 * passes them with the root to the private constructor. The root must be a LinearLayout, because
 * bind casts it. Every field is final and set only in that constructor.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The child views are exposed as public final fields, while the root stays private and is reached
 * only through getRoot.
 */
public final class FragmentSmartMideaSwitchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MzButton btnSave;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final ImageView ivCloseCheck;

  @NonNull
  public final ImageView ivOpenCheck;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutOpen;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCloseTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvOpenTitle;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling
   * it.
   */
  private FragmentSmartMideaSwitchDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull MzButton btnSave, @NonNull ImageView ibBack, @NonNull ImageView ivCloseCheck,
      @NonNull ImageView ivOpenCheck, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutOpen, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvCloseTitle, @NonNull TextView tvDeviceName,
      @NonNull TextView tvOpenTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibBack = ibBack;
    this.ivCloseCheck = ivCloseCheck;
    this.ivOpenCheck = ivOpenCheck;
    this.layoutClose = layoutClose;
    this.layoutOpen = layoutOpen;
    this.toolbar = toolbar;
    this.tvCloseTitle = tvCloseTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvOpenTitle = tvOpenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, typed as LinearLayout rather than View so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentSmartMideaSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMideaSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while leaving
    // attachment to the addView below. parent may be null only when attachToParent is false,
    // because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.fragment_smart_midea_switch_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing an id throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMideaSwitchDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before it runs and leaves this block on the first null. The error
    // therefore names the earliest missing view in this order. For example, if btn_save is found
    // but ib_back is not, the message names ib_back and the eight views after it are never
    // checked.
    missingId: {
      id = R.id.btn_save;
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_close_check;
      ImageView ivCloseCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCheck == null) {
        break missingId;
      }

      id = R.id.iv_open_check;
      ImageView ivOpenCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCheck == null) {
        break missingId;
      }

      id = R.id.layout_close;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layout_open;
      LinearLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_close_title;
      TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_open_title;
      TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentSmartMideaSwitchDeviceBinding((LinearLayout) rootView, btnSave, ibBack,
          ivCloseCheck, ivOpenCheck, layoutClose, layoutOpen, toolbar, tvCloseTitle, tvDeviceName,
          tvOpenTitle);
    }
    // getResourceName turns the numeric id left over from the failed step into its full resource
    // name, ending in id/ib_back in the example above, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of both inflate overloads, so a layout lacking any required id
    // fails when the binding is created rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
