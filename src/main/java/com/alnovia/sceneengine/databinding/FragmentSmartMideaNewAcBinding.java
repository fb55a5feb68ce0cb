/*
 * Binds one inflated LinearLayout to sixteen typed view fields so callers can reach them without
 * their own lookups. The children are a toolbar with a back icon and device name, four option rows
 * whose ids name auto close, auto open, close and open, each with a title TextView and a check
 * ImageView, and an MzButton for saving. The inflate overloads inflate the layout, attach it to a
 * parent only if asked, and hand the root to bind. bind resolves each child in a fixed order and
 * either returns a fully populated instance or throws, naming the first id it could not resolve.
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

public final class FragmentSmartMideaNewAcBinding implements ViewBinding {
   /**
    * Private; getRoot is the only way to read it. It is the view bind received, cast to
    * LinearLayout.
    */
   private final LinearLayout rootView;
   public final MzButton btnSave;
   public final ImageView ibBack;
   /**
    * The four check icons and four row layouts pair up by id: auto close, auto open, close and
    * open each have one row, one title and one check.
    */
   public final ImageView ivAutoCloseCheck;
   public final ImageView ivAutoOpenCheck;
   public final ImageView ivCloseCheck;
   public final ImageView ivOpenCheck;
   public final LinearLayout layoutAutoClose;
   public final LinearLayout layoutAutoOpen;
   public final LinearLayout layoutClose;
   public final LinearLayout layoutOpen;
   public final ConstraintLayout toolbar;
   public final TextView tvAutoCloseTitle;
   public final TextView tvAutoOpenTitle;
   public final TextView tvCloseTitle;
   public final TextView tvDeviceName;
   public final TextView tvOpenTitle;

   /**
    * Takes every child already resolved and non-null; bind is its only caller.
    */
   private FragmentSmartMideaNewAcBinding(LinearLayout rootView, MzButton btnSave, ImageView ibBack, ImageView ivAutoCloseCheck, ImageView ivAutoOpenCheck, ImageView ivCloseCheck, ImageView ivOpenCheck, LinearLayout layoutAutoClose, LinearLayout layoutAutoOpen, LinearLayout layoutClose, LinearLayout layoutOpen, ConstraintLayout toolbar, TextView tvAutoCloseTitle, TextView tvAutoOpenTitle, TextView tvCloseTitle, TextView tvDeviceName, TextView tvOpenTitle) {
      this.rootView = rootView;
      this.btnSave = btnSave;
      this.ibBack = ibBack;
      this.ivAutoCloseCheck = ivAutoCloseCheck;
      this.ivAutoOpenCheck = ivAutoOpenCheck;
      this.ivCloseCheck = ivCloseCheck;
      this.ivOpenCheck = ivOpenCheck;
      this.layoutAutoClose = layoutAutoClose;
      this.layoutAutoOpen = layoutAutoOpen;
      this.layoutClose = layoutClose;
      this.layoutOpen = layoutOpen;
      this.toolbar = toolbar;
      this.tvAutoCloseTitle = tvAutoCloseTitle;
      this.tvAutoOpenTitle = tvAutoOpenTitle;
      this.tvCloseTitle = tvCloseTitle;
      this.tvDeviceName = tvDeviceName;
      this.tvOpenTitle = tvOpenTitle;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Same as the three-argument overload with a null parent and no attaching, so the root's
    * layout_ attributes produce no layout params.
    */
   public static FragmentSmartMideaNewAcBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentSmartMideaNewAcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflated with attachToRoot false, even when attachToParent is true, so the inflater
      // returns the layout root itself and bind searches the right tree.
      View root = inflater.inflate(R.layout.fragment_smart_midea_new_ac, parent, false);
      if (attachToParent) {
         // Attaching is done here by hand instead of by the inflater, so parent must be non-null
         // whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Walks sixteen lookups nested one inside the next; the first null stops the walk, skips all
    * later lookups and falls through to the throw at the end. A root that is not a LinearLayout
    * fails only at the final cast.
    */
   public static FragmentSmartMideaNewAcBinding bind(View rootView) {
      // id holds the current lookup target and is overwritten before each call, so after a failure
      // it names the view that was missing.
      int id = R.id.btn_save;
      // findChildViewById looks through the descendants of rootView and returns null when none has
      // the id, which is what each following if tests.
      MzButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave != null) {
         id = R.id.ib_back;
         ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
         if (ibBack != null) {
            // The lookup order follows the id names alphabetically, so the auto_ ids are checked
            // before the plain close and open ids.
            id = R.id.iv_auto_close_check;
            ImageView ivAutoCloseCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoCloseCheck != null) {
               id = R.id.iv_auto_open_check;
               ImageView ivAutoOpenCheck = ViewBindings.findChildViewById(rootView, id);
               if (ivAutoOpenCheck != null) {
                  id = R.id.iv_close_check;
                  ImageView ivCloseCheck = ViewBindings.findChildViewById(rootView, id);
                  if (ivCloseCheck != null) {
                     id = R.id.iv_open_check;
                     ImageView ivOpenCheck = ViewBindings.findChildViewById(rootView, id);
                     if (ivOpenCheck != null) {
                        id = R.id.layout_auto_close;
                        LinearLayout layoutAutoClose = ViewBindings.findChildViewById(rootView, id);
                        if (layoutAutoClose != null) {
                           id = R.id.layout_auto_open;
                           LinearLayout layoutAutoOpen = ViewBindings.findChildViewById(rootView, id);
                           if (layoutAutoOpen != null) {
                              id = R.id.layout_close;
                              LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
                              if (layoutClose != null) {
                                 id = R.id.layout_open;
                                 LinearLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
                                 if (layoutOpen != null) {
                                    id = R.id.toolbar;
                                    ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                       id = R.id.tv_auto_close_title;
                                       TextView tvAutoCloseTitle = ViewBindings.findChildViewById(rootView, id);
                                       if (tvAutoCloseTitle != null) {
                                          id = R.id.tv_auto_open_title;
                                          TextView tvAutoOpenTitle = ViewBindings.findChildViewById(rootView, id);
                                          if (tvAutoOpenTitle != null) {
                                             id = R.id.tv_close_title;
                                             TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
                                             if (tvCloseTitle != null) {
                                                id = R.id.tv_device_name;
                                                TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
                                                if (tvDeviceName != null) {
                                                   id = R.id.tv_open_title;
                                                   TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
                                                   if (tvOpenTitle != null) {
                                                      // All sixteen references are known to be non-null
                                                      // here; rootView is cast to LinearLayout because the
                                                      // root field has that type.
                                                      return new FragmentSmartMideaNewAcBinding((LinearLayout)rootView, btnSave, ibBack, ivAutoCloseCheck, ivAutoOpenCheck, ivCloseCheck, ivOpenCheck, layoutAutoClose, layoutAutoOpen, layoutClose, layoutOpen, toolbar, tvAutoCloseTitle, tvAutoOpenTitle, tvCloseTitle, tvDeviceName, tvOpenTitle);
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

      // If, say, iv_auto_open_check were absent, id would still be R.id.iv_auto_open_check at this
      // point, and getResourceName would turn it into a name ending in id/iv_auto_open_check.
      String missingId = rootView.getResources().getResourceName(id);
      // Using NullPointerException with the id in the message makes a layout and binding mismatch
      // fail at bind time, not later when a field is used.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
