/*
 * Inflates the mine-screen layout and binds five required views: a device list, a layout holding
 * the user name views, an avatar image, and the name and phone texts. inflate creates the tree
 * from R.layout.fragment_mine and passes it to bind, which can also be used alone on an inflated
 * tree. The lookups run in a fixed order, and the first absent view stops binding with an
 * exception that names it. The root, typed as ScrollView, is reached through getRoot.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the given root to that class, so the layout's top element
   * must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MzRecyclerView devicesRv;

  @NonNull
  public final LinearLayout llUserNames;

  @NonNull
  public final ImageView userHeadIconIv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userPhoneTv;

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so no parent layout params are applied and no attachment is made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. The root is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull MzRecyclerView devicesRv,
      @NonNull LinearLayout llUserNames, @NonNull ImageView userHeadIconIv,
      @NonNull TextView userNameTv, @NonNull TextView userPhoneTv) {
    this.rootView = rootView;
    this.devicesRv = devicesRv;
    this.llUserNames = llUserNames;
    this.userHeadIconIv = userHeadIconIv;
    this.userNameTv = userNameTv;
    this.userPhoneTv = userPhoneTv;
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to that view's id, skipping the return and reaching the
    // throw.
    missingId: {
      id = R.id.devices_rv;
      MzRecyclerView devicesRv = ViewBindings.findChildViewById(rootView, id);
      if (devicesRv == null) {
        break missingId;
      }

      id = R.id.ll_user_names;
      LinearLayout llUserNames = ViewBindings.findChildViewById(rootView, id);
      if (llUserNames == null) {
        break missingId;
      }

      id = R.id.user_head_icon_iv;
      ImageView userHeadIconIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIconIv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_phone_tv;
      TextView userPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneTv == null) {
        break missingId;
      }

      // Reached only when all five views were found. A root that is not a ScrollView fails this
      // cast with ClassCastException.
      return new FragmentMineBinding((ScrollView) rootView, devicesRv, llUserNames, userHeadIconIv,
          userNameTv, userPhoneTv);
    }
    // For example, a layout without user_phone_tv passes the first four checks and then throws
    // with a message ending in id/user_phone_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
