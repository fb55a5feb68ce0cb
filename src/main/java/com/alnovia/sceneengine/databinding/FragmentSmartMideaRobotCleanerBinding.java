/*
 * Gives code direct, typed access to sixteen required children of one inflated LinearLayout. These
 * are a toolbar with a back icon and device-name text, four rows whose ids name charge, close,
 * open and pause, each carrying a title TextView and a check ImageView, and an MzButton for
 * saving. inflate creates the layout and passes its root to bind, which can also be used on a root
 * inflated by other means. bind checks each child id in turn and only constructs the binding when
 * every one is present; the first absent id ends the process with an exception that names it.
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
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartMideaRobotCleanerBinding implements ViewBinding {
   /**
    * The root passed into bind, stored as LinearLayout and returned by getRoot.
    */
   private final LinearLayout rootView;
   public final MzButton btnSave;
   public final ImageView ibBack;
   /**
    * Row views are grouped by id stem: charge, close, open and pause each have a layout_, a
    * tv_..._title and an iv_..._check entry.
    */
   public final ImageView ivChargeCheck;
   public final ImageView ivCloseCheck;
   public final ImageView ivOpenCheck;
   public final ImageView ivPauseCheck;
   public final LinearLayout layoutCharge;
   public final LinearLayout layoutClose;
   public final LinearLayout layoutOpen;
   public final LinearLayout layoutPause;
   public final ConstraintLayout toolbar;
   public final TextView tvChargeTitle;
   public final TextView tvCloseTitle;
   public final TextView tvDeviceName;
   public final TextView tvOpenTitle;
   public final TextView tvPauseTitle;

   /**
    * Only bind calls this, and only after all sixteen children have been found, so no field can be
    * null.
    */
   private FragmentSmartMideaRobotCleanerBinding(LinearLayout rootView, MzButton btnSave, ImageView ibBack, ImageView ivChargeCheck, ImageView ivCloseCheck, ImageView ivOpenCheck, ImageView ivPauseCheck, LinearLayout layoutCharge, LinearLayout layoutClose, LinearLayout layoutOpen, LinearLayout layoutPause, ConstraintLayout toolbar, TextView tvChargeTitle, TextView tvCloseTitle, TextView tvDeviceName, TextView tvOpenTitle, TextView tvPauseTitle) {
      this.rootView = rootView;
      this.btnSave = btnSave;
      this.ibBack = ibBack;
      this.ivChargeCheck = ivChargeCheck;
      this.ivCloseCheck = ivCloseCheck;
      this.ivOpenCheck = ivOpenCheck;
      this.ivPauseCheck = ivPauseCheck;
      this.layoutCharge = layoutCharge;
      this.layoutClose = layoutClose;
      this.layoutOpen = layoutOpen;
      this.layoutPause = layoutPause;
      this.toolbar = toolbar;
      this.tvChargeTitle = tvChargeTitle;
      this.tvCloseTitle = tvCloseTitle;
      this.tvDeviceName = tvDeviceName;
      this.tvOpenTitle = tvOpenTitle;
      this.tvPauseTitle = tvPauseTitle;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Delegates with a null parent and attachToParent false, so the result is detached and its root
    * layout params come from no container.
    */
   public static FragmentSmartMideaRobotCleanerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentSmartMideaRobotCleanerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches the view itself; this keeps the return value the inflated
      // root, and a non-null parent is used only to build layout params.
      View root = inflater.inflate(R.layout.fragment_smart_midea_robot_cleaner, parent, false);
      if (attachToParent) {
         // Attaching happens after inflation; a null parent combined with attachToParent true
         // throws at addView.
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Tries the ids one after another, nesting each later lookup inside the success of the previous
    * one. On full success the root is cast to LinearLayout, so a root of another type throws
    * ClassCastException instead of the missing-view error.
    */
   public static FragmentSmartMideaRobotCleanerBinding bind(View rootView) {
      // The single id variable is updated before every lookup, which lets the shared failure code
      // after the nested blocks report whichever lookup returned null.
      int id = R.id.btn_save;
      // The lookup covers the descendants of rootView only; a null result means no descendant
      // carries the id.
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave != null) {
         id = R.id.ib_back;
         ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
         if (ibBack != null) {
            id = R.id.iv_charge_check;
            ImageView ivChargeCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivChargeCheck != null) {
               id = R.id.iv_close_check;
               ImageView ivCloseCheck = ViewBindings.findChildViewById(rootView, id);
               if (ivCloseCheck != null) {
                  id = R.id.iv_open_check;
                  ImageView ivOpenCheck = ViewBindings.findChildViewById(rootView, id);
                  if (ivOpenCheck != null) {
                     id = R.id.iv_pause_check;
                     ImageView ivPauseCheck = ViewBindings.findChildViewById(rootView, id);
                     if (ivPauseCheck != null) {
                        id = R.id.layout_charge;
                        LinearLayout layoutCharge = ViewBindings.findChildViewById(rootView, id);
                        if (layoutCharge != null) {
                           id = R.id.layout_close;
                           LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
                           if (layoutClose != null) {
                              id = R.id.layout_open;
                              LinearLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
                              if (layoutOpen != null) {
                                 id = R.id.layout_pause;
                                 LinearLayout layoutPause = ViewBindings.findChildViewById(rootView, id);
                                 if (layoutPause != null) {
                                    id = R.id.toolbar;
                                    ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                       id = R.id.tv_charge_title;
                                       TextView tvChargeTitle = ViewBindings.findChildViewById(rootView, id);
                                       if (tvChargeTitle != null) {
                                          id = R.id.tv_close_title;
                                          TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
                                          if (tvCloseTitle != null) {
                                             id = R.id.tv_device_name;
                                             TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
                                             if (tvDeviceName != null) {
                                                id = R.id.tv_open_title;
                                                TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvOpenTitle != null) {
                                                   id = R.id.tv_pause_title;
                                                   TextView tvPauseTitle = ViewBindings.findChildViewById(rootView, id);
                                                   if (tvPauseTitle != null) {
                                                      // Reached only when none of the sixteen lookups
                                                      // returned null.
                                                      return new FragmentSmartMideaRobotCleanerBinding((LinearLayout)rootView, btnSave, ibBack, ivChargeCheck, ivCloseCheck, ivOpenCheck, ivPauseCheck, layoutCharge, layoutClose, layoutOpen, layoutPause, toolbar, tvChargeTitle, tvCloseTitle, tvDeviceName, tvOpenTitle, tvPauseTitle);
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
         }
      }

      // Example: with btn_save, ib_back and iv_charge_check found but iv_close_check absent, id is
      // R.id.iv_close_check here. Any ids after it are never checked, so a second missing view
      // such as tv_pause_title goes unreported.
      String missingId = rootView.getResources().getResourceName(id);
      // The resource name, such as one ending in id/iv_close_check, is appended to the fixed
      // prefix, so the exception shows which id the layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
