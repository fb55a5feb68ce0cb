/*
 * Binds the item_smart_device layout to one object: a LinearLayout root with an icon image plus
 * house and name texts. Both inflate overloads delegate to bind, which returns an instance only
 * after iv_icon, tv_house and tv_name are all found, in that order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ItemSmartDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvName;

  private ItemSmartDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvHouse, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvHouse = tvHouse;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout item_smart_device without attaching to root.
   */
  @NonNull
  public static ItemSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the view gets no layout parameters
    // from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout item_smart_device, adding it to the ViewGroup if attachToParent is set.
   */
  @NonNull
  public static ItemSmartDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_smart_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the children of the layout item_smart_device.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ItemSmartDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit. A null lookup breaks out with id still
    // holding the id just tried, so the three checks share one throw below.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_house;
      TextView tvHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ItemSmartDeviceBinding((LinearLayout) rootView, ivIcon, tvHouse, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
