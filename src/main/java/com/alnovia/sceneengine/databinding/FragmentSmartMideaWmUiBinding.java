/*
 * Holds typed references to the views of the fragment_smart_midea_wm_ui layout. Either inflate
 * overload builds the tree and passes it to bind. bind resolves sixteen required child views by id
 * and hands them, with the root, to the private constructor. It stops with an exception naming the
 * first id it cannot find. The root must be a LinearLayout, since bind casts it. Fields are final
 * and assigned only in the constructor, so a binding always points at the tree it was built from.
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
 * Four row groups named open, close, start and pause each contribute a LinearLayout, a TextView
 * title and an ImageView check field. These sit alongside a save button, a back image, a toolbar
 * and a device-name text.
 */
public final class FragmentSmartMideaWmUiBinding implements ViewBinding {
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
  public final ImageView ivPauseCheck;

  @NonNull
  public final ImageView ivStartCheck;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutOpen;

  @NonNull
  public final LinearLayout layoutPause;

  @NonNull
  public final LinearLayout layoutStart;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCloseTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvOpenTitle;

  @NonNull
  public final TextView tvPauseTitle;

  @NonNull
  public final TextView tvStartTitle;

  /**
   * Private, so every instance comes from bind. bind has already confirmed that each of the
   * sixteen child arguments is non-null.
   */
  private FragmentSmartMideaWmUiBinding(@NonNull LinearLayout rootView,
      @NonNull MzButton btnSave, @NonNull ImageView ibBack, @NonNull ImageView ivCloseCheck,
      @NonNull ImageView ivOpenCheck, @NonNull ImageView ivPauseCheck,
      @NonNull ImageView ivStartCheck, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutOpen, @NonNull LinearLayout layoutPause,
      @NonNull LinearLayout layoutStart, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvCloseTitle, @NonNull TextView tvDeviceName,
      @NonNull TextView tvOpenTitle, @NonNull TextView tvPauseTitle,
      @NonNull TextView tvStartTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibBack = ibBack;
    this.ivCloseCheck = ivCloseCheck;
    this.ivOpenCheck = ivOpenCheck;
    this.ivPauseCheck = ivPauseCheck;
    this.ivStartCheck = ivStartCheck;
    this.layoutClose = layoutClose;
    this.layoutOpen = layoutOpen;
    this.layoutPause = layoutPause;
    this.layoutStart = layoutStart;
    this.toolbar = toolbar;
    this.tvCloseTitle = tvCloseTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvOpenTitle = tvOpenTitle;
    this.tvPauseTitle = tvPauseTitle;
    this.tvStartTitle = tvStartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, typed precisely so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root is neither given container
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens through addView below. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smart_midea_wm_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root has been attached, so a missing id throws while the view is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order: button, back image, the four check images, the four row
    // layouts, toolbar, then the five texts. The first null breaks out of the block with id still
    // holding that view's id. For example, if iv_open_check is absent, the message names it and
    // nothing after it is looked up.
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

      // The pause and start check images are checked only after the open and close ones have been
      // found.
      id = R.id.iv_pause_check;
      ImageView ivPauseCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseCheck == null) {
        break missingId;
      }

      id = R.id.iv_start_check;
      ImageView ivStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivStartCheck == null) {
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

      id = R.id.layout_pause;
      LinearLayout layoutPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutPause == null) {
        break missingId;
      }

      id = R.id.layout_start;
      LinearLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      // toolbar is typed ConstraintLayout, so a view with this id of another type would fail with
      // ClassCastException rather than a null result.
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

      id = R.id.tv_pause_title;
      TextView tvPauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_title;
      TextView tvStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new FragmentSmartMideaWmUiBinding((LinearLayout) rootView, btnSave, ibBack, ivCloseCheck,
          ivOpenCheck, ivPauseCheck, ivStartCheck, layoutClose, layoutOpen, layoutPause, layoutStart,
          toolbar, tvCloseTitle, tvDeviceName, tvOpenTitle, tvPauseTitle, tvStartTitle);
    }
    // getResourceName converts the id left from the failing step into its resource name, for
    // example ending in id/iv_open_check, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception escapes both inflate overloads, so a layout missing any required id fails at
    // binding time rather than later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
