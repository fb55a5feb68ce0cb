/*
 * Inflates fragment_smart_midea_ac_ui, or wraps an existing tree, and exposes its MzScrollView
 * root with twenty-one required children as public final fields. Fifteen children form five name
 * groups, close, mode, open, speed and temperature, each with a LinearLayout, an ImageView and a
 * TextView. The rest are two detail components, a toolbar, back and save controls and a
 * device-name TextView. inflate hands the tree to bind, which looks up every child in alphabetical
 * id order and calls the private constructor only when all twenty-one were found.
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
import com.alnovia.sceneengine.home.ui.component.SmartScrollComponent;
import com.alnovia.sceneengine.home.ui.midea.SmartMideaItemSelectComponent;
import com.meizu.common.scrollview.MzScrollView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartMideaAcUiBinding implements ViewBinding {
  /**
   * The root is the scroll view itself, not a child, so getRoot returns it and bind gets it by
   * casting the passed view rather than by a lookup.
   */
  @NonNull
  private final MzScrollView rootView;

  @NonNull
  public final MzButton btnSave;

  @NonNull
  public final ImageView ibBack;

  /**
   * Each of the five ImageView fields ending in Check belongs to one name group. The binding only
   * holds these references and sets no state on them.
   */
  @NonNull
  public final ImageView ivCloseCheck;

  @NonNull
  public final ImageView ivModeCheck;

  @NonNull
  public final ImageView ivOpenCheck;

  @NonNull
  public final ImageView ivSpeedCheck;

  @NonNull
  public final ImageView ivTemperatureCheck;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutMode;

  @NonNull
  public final SmartMideaItemSelectComponent layoutModeDetail;

  @NonNull
  public final LinearLayout layoutOpen;

  @NonNull
  public final SmartScrollComponent layoutScrollDetail;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout layoutTemperature;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCloseTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvModeTitle;

  @NonNull
  public final TextView tvOpenTitle;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTemperatureTitle;

  /**
   * Private, so bind is the only way to build an instance. Parameters follow field order, and six
   * are ImageView, six TextView and five LinearLayout, so a swapped argument of the same type
   * would still compile but put a view in the wrong field.
   */
  private FragmentSmartMideaAcUiBinding(@NonNull MzScrollView rootView, @NonNull MzButton btnSave,
      @NonNull ImageView ibBack, @NonNull ImageView ivCloseCheck, @NonNull ImageView ivModeCheck,
      @NonNull ImageView ivOpenCheck, @NonNull ImageView ivSpeedCheck,
      @NonNull ImageView ivTemperatureCheck, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutMode, @NonNull SmartMideaItemSelectComponent layoutModeDetail,
      @NonNull LinearLayout layoutOpen, @NonNull SmartScrollComponent layoutScrollDetail,
      @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout layoutTemperature,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvCloseTitle,
      @NonNull TextView tvDeviceName, @NonNull TextView tvModeTitle, @NonNull TextView tvOpenTitle,
      @NonNull TextView tvSpeedTitle, @NonNull TextView tvTemperatureTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibBack = ibBack;
    this.ivCloseCheck = ivCloseCheck;
    this.ivModeCheck = ivModeCheck;
    this.ivOpenCheck = ivOpenCheck;
    this.ivSpeedCheck = ivSpeedCheck;
    this.ivTemperatureCheck = ivTemperatureCheck;
    this.layoutClose = layoutClose;
    this.layoutMode = layoutMode;
    this.layoutModeDetail = layoutModeDetail;
    this.layoutOpen = layoutOpen;
    this.layoutScrollDetail = layoutScrollDetail;
    this.layoutSpeed = layoutSpeed;
    this.layoutTemperature = layoutTemperature;
    this.toolbar = toolbar;
    this.tvCloseTitle = tvCloseTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvModeTitle = tvModeTitle;
    this.tvOpenTitle = tvOpenTitle;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTemperatureTitle = tvTemperatureTitle;
  }

  @Override
  @NonNull
  public MzScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartMideaAcUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMideaAcUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView does the attaching, so attachToParent true needs a
    // non-null parent. With false, a given parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_smart_midea_ac_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMideaAcUiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A complete tree runs all twenty-one lookups before the return, but the first null breaks out
    // at once, so later ids are never checked or reported.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches each direct child's subtree in order and returns the first
      // match, so a duplicated id resolves to the earliest one and the root view itself is never
      // matched.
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

      id = R.id.iv_mode_check;
      ImageView ivModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivModeCheck == null) {
        break missingId;
      }

      id = R.id.iv_open_check;
      ImageView ivOpenCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCheck == null) {
        break missingId;
      }

      id = R.id.iv_speed_check;
      ImageView ivSpeedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedCheck == null) {
        break missingId;
      }

      id = R.id.iv_temperature_check;
      ImageView ivTemperatureCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureCheck == null) {
        break missingId;
      }

      id = R.id.layout_close;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layout_mode;
      LinearLayout layoutMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMode == null) {
        break missingId;
      }

      id = R.id.layout_mode_detail;
      // This lookup and the one for layout_scroll_detail return project component types. A plain
      // view under these ids throws ClassCastException here instead of reaching the missing-id
      // message.
      SmartMideaItemSelectComponent layoutModeDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeDetail == null) {
        break missingId;
      }

      id = R.id.layout_open;
      LinearLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpen == null) {
        break missingId;
      }

      id = R.id.layout_scroll_detail;
      SmartScrollComponent layoutScrollDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollDetail == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_temperature;
      LinearLayout layoutTemperature = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemperature == null) {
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

      id = R.id.tv_mode_title;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_title;
      TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_temperature_title;
      TextView tvTemperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTitle == null) {
        break missingId;
      }

      // The cast needs the passed view to be an MzScrollView, or it throws ClassCastException. The
      // other arguments must stay in the constructor's parameter order.
      return new FragmentSmartMideaAcUiBinding((MzScrollView) rootView, btnSave, ibBack,
          ivCloseCheck, ivModeCheck, ivOpenCheck, ivSpeedCheck, ivTemperatureCheck, layoutClose,
          layoutMode, layoutModeDetail, layoutOpen, layoutScrollDetail, layoutSpeed,
          layoutTemperature, toolbar, tvCloseTitle, tvDeviceName, tvModeTitle, tvOpenTitle,
          tvSpeedTitle, tvTemperatureTitle);
    }
    // Example: a tree missing only tv_open_title passes eighteen lookups and fails the nineteenth,
    // so the message names id/tv_open_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
