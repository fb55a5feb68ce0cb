/*
 * Wraps one inflated LinearLayout and exposes its fourteen required children as public final
 * fields. These cover a toolbar (back icon, device name), rows with ids for open, close and
 * temperature, each with a title and a check icon, a SmartScrollComponent at layout_scroll_detail,
 * and an MzButton for saving. Creation always goes through bind, either directly on an existing
 * root or through one of the inflate overloads. bind resolves the children one by one, and the
 * first id it cannot find aborts the whole binding with an exception naming that id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.home.ui.component.SmartScrollComponent;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartMideaElecHeaterBinding implements ViewBinding {
   /**
    * The view given to bind; getRoot returns it unchanged.
    */
   private final LinearLayout rootView;
   public final MzButton btnSave;
   public final ImageView ibBack;
   public final ImageView ivCloseCheck;
   public final ImageView ivOpenCheck;
   public final ImageView ivTemperatureCheck;
   public final LinearLayout layoutClose;
   public final LinearLayout layoutOpen;
   /**
    * A project view type rather than a platform widget; bind only checks that a view with this id
    * exists and has this type.
    */
   public final SmartScrollComponent layoutScrollDetail;
   public final LinearLayout layoutTemperature;
   public final ConstraintLayout toolbar;
   public final TextView tvCloseTitle;
   public final TextView tvDeviceName;
   public final TextView tvOpenTitle;
   public final TextView tvTemperatureTitle;

   /**
    * Private, so the only way to get an instance is through bind, after every child has been
    * confirmed non-null.
    */
   private FragmentSmartMideaElecHeaterBinding(LinearLayout rootView, MzButton btnSave, ImageView ibBack, ImageView ivCloseCheck, ImageView ivOpenCheck, ImageView ivTemperatureCheck, LinearLayout layoutClose, LinearLayout layoutOpen, SmartScrollComponent layoutScrollDetail, LinearLayout layoutTemperature, ConstraintLayout toolbar, TextView tvCloseTitle, TextView tvDeviceName, TextView tvOpenTitle, TextView tvTemperatureTitle) {
      this.rootView = rootView;
      this.btnSave = btnSave;
      this.ibBack = ibBack;
      this.ivCloseCheck = ivCloseCheck;
      this.ivOpenCheck = ivOpenCheck;
      this.ivTemperatureCheck = ivTemperatureCheck;
      this.layoutClose = layoutClose;
      this.layoutOpen = layoutOpen;
      this.layoutScrollDetail = layoutScrollDetail;
      this.layoutTemperature = layoutTemperature;
      this.toolbar = toolbar;
      this.tvCloseTitle = tvCloseTitle;
      this.tvDeviceName = tvDeviceName;
      this.tvOpenTitle = tvOpenTitle;
      this.tvTemperatureTitle = tvTemperatureTitle;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Shorthand for inflating without a container: no layout params come from a parent, and nothing
    * is attached.
    */
   public static FragmentSmartMideaElecHeaterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentSmartMideaElecHeaterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching the view, so the returned view is the
      // layout root that bind needs, with layout params taken from parent when parent is non-null.
      View root = inflater.inflate(R.layout.fragment_smart_midea_elec_heater, parent, false);
      if (attachToParent) {
         // A null parent with attachToParent set to true throws here, because addView is called on
         // it.
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Checks fourteen ids in a fixed order and builds the object only if every check passes. The
    * cast of rootView to LinearLayout at construction means the root must have that type.
    */
   public static FragmentSmartMideaElecHeaterBinding bind(View rootView) {
      // id always holds the most recent id looked up, and the failure path after the nested ifs
      // depends on that.
      int id = R.id.btn_save;
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave != null) {
         id = R.id.ib_back;
         ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
         if (ibBack != null) {
            id = R.id.iv_close_check;
            ImageView ivCloseCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseCheck != null) {
               id = R.id.iv_open_check;
               ImageView ivOpenCheck = ViewBindings.findChildViewById(rootView, id);
               if (ivOpenCheck != null) {
                  id = R.id.iv_temperature_check;
                  ImageView ivTemperatureCheck = ViewBindings.findChildViewById(rootView, id);
                  if (ivTemperatureCheck != null) {
                     id = R.id.layout_close;
                     LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
                     if (layoutClose != null) {
                        id = R.id.layout_open;
                        LinearLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
                        if (layoutOpen != null) {
                           id = R.id.layout_scroll_detail;
                           // The generic result of findChildViewById is cast on assignment, so a
                           // view with this id but a different class fails with ClassCastException
                           // rather than the missing-view message.
                           SmartScrollComponent layoutScrollDetail = ViewBindings.findChildViewById(rootView, id);
                           if (layoutScrollDetail != null) {
                              id = R.id.layout_temperature;
                              LinearLayout layoutTemperature = ViewBindings.findChildViewById(rootView, id);
                              if (layoutTemperature != null) {
                                 id = R.id.toolbar;
                                 ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                 if (toolbar != null) {
                                    id = R.id.tv_close_title;
                                    TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvCloseTitle != null) {
                                       id = R.id.tv_device_name;
                                       TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
                                       if (tvDeviceName != null) {
                                          id = R.id.tv_open_title;
                                          TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
                                          if (tvOpenTitle != null) {
                                             id = R.id.tv_temperature_title;
                                             TextView tvTemperatureTitle = ViewBindings.findChildViewById(rootView, id);
                                             if (tvTemperatureTitle != null) {
                                                // Every field is non-null at this point, since each
                                                // lookup above was null-checked before the next one
                                                // ran.
                                                return new FragmentSmartMideaElecHeaterBinding((LinearLayout)rootView, btnSave, ibBack, ivCloseCheck, ivOpenCheck, ivTemperatureCheck, layoutClose, layoutOpen, layoutScrollDetail, layoutTemperature, toolbar, tvCloseTitle, tvDeviceName, tvOpenTitle, tvTemperatureTitle);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id is the first id in lookup order that was not found. For example, with layout_open and
      // tv_open_title both absent, only layout_open is reported, because its check comes first.
      String missingId = rootView.getResources().getResourceName(id);
      // The message is the fixed prefix followed by the resource name, for example one ending in
      // id/layout_open.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
