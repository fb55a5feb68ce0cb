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

import com.alnovia.sceneengine.AppResources;
import com.meizu.common.widget.MzButton;

import j0.a_2;
import j0.b_2;

/**
 * Holds the views of fragment_smart_midea_wm_ui: four open/close/pause/start rows, each with a
 * layout, a check image and a title. bind() sets all sixteen views or throws, so none is null
 * afterwards.
 */
public final class FragmentSmartMideaWmUiBinding implements a_2 {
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
    return rootView;
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container. Whoever adds it to a
    // parent later must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params. attachToParent is never passed to the inflater,
    // and the addView below does the attaching.
    View root = inflater.inflate(AppResources.layout.fragment_smart_midea_wm_ui, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMideaWmUiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Sixteen lookups run in field order. A null result stops at once, so a layout missing several
    // views reports only the earliest in this order.
    missingId: {
      id = AppResources.id.btn_save;
      MzButton btnSave = (MzButton) b_2.a(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = AppResources.id.ib_back;
      ImageView ibBack = (ImageView) b_2.a(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = AppResources.id.iv_close_check;
      ImageView ivCloseCheck = (ImageView) b_2.a(rootView, id);
      if (ivCloseCheck == null) {
        break missingId;
      }

      id = AppResources.id.iv_open_check;
      ImageView ivOpenCheck = (ImageView) b_2.a(rootView, id);
      if (ivOpenCheck == null) {
        break missingId;
      }

      id = AppResources.id.iv_pause_check;
      // The pause and start rows are required like the others. A layout without them fails here
      // rather than yielding a partial binding.
      ImageView ivPauseCheck = (ImageView) b_2.a(rootView, id);
      if (ivPauseCheck == null) {
        break missingId;
      }

      id = AppResources.id.iv_start_check;
      ImageView ivStartCheck = (ImageView) b_2.a(rootView, id);
      if (ivStartCheck == null) {
        break missingId;
      }

      id = AppResources.id.layout_close;
      LinearLayout layoutClose = (LinearLayout) b_2.a(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = AppResources.id.layout_open;
      LinearLayout layoutOpen = (LinearLayout) b_2.a(rootView, id);
      if (layoutOpen == null) {
        break missingId;
      }

      id = AppResources.id.layout_pause;
      LinearLayout layoutPause = (LinearLayout) b_2.a(rootView, id);
      if (layoutPause == null) {
        break missingId;
      }

      id = AppResources.id.layout_start;
      LinearLayout layoutStart = (LinearLayout) b_2.a(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tv_close_title;
      TextView tvCloseTitle = (TextView) b_2.a(rootView, id);
      if (tvCloseTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_device_name;
      TextView tvDeviceName = (TextView) b_2.a(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = AppResources.id.tv_open_title;
      TextView tvOpenTitle = (TextView) b_2.a(rootView, id);
      if (tvOpenTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_pause_title;
      TextView tvPauseTitle = (TextView) b_2.a(rootView, id);
      if (tvPauseTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_start_title;
      TextView tvStartTitle = (TextView) b_2.a(rootView, id);
      if (tvStartTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout. Otherwise this throws
      // ClassCastException even after every child was found.
      return new FragmentSmartMideaWmUiBinding((LinearLayout) rootView, btnSave, ibBack, ivCloseCheck,
          ivOpenCheck, ivPauseCheck, ivStartCheck, layoutClose, layoutOpen, layoutPause, layoutStart,
          toolbar, tvCloseTitle, tvDeviceName, tvOpenTitle, tvPauseTitle, tvStartTitle);
    }
    // Only a break reaches this line, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
