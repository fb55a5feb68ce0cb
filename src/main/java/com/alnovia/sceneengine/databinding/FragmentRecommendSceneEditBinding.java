/*
 * Binds the fragment_recommend_scene_edit layout to 35 public view fields held with its
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind looks up
 * each required child by id, one after another, and builds the holder only if all are found. A
 * missing child ends binding with a NullPointerException that names that id, so no binding is ever
 * returned partly filled. Callers then use the fields directly and getRoot for the root.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddAbilityButton;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.alnovia.sceneengine.assistant.ui.view.CustomNestedScrollView;
import com.meizu.common.widget.MzButton;
import com.meizu.common.widget.MzPAGEmptyLayout;

/**
 * Instances come only from bind through the private constructor, so every field in a returned
 * binding is non-null.
 */
public final class FragmentRecommendSceneEditBinding implements ViewBinding {
   /**
    * Kept private and typed as ConstraintLayout, so getRoot can return it with that type and
    * callers need no cast.
    */
   private final ConstraintLayout rootView;
   public final TextView action;
   /**
    * Declared as a plain View, so a view of any class with the bg_view_title_bar id passes. The
    * other fields need their declared class or a subclass of it.
    */
   public final View bgViewTitleBar;
   public final FrameLayout bottomLayout;
   public final MzButton btnCreateScene;
   public final ConstraintLayout clAuthor;
   public final TextView conditionTitle;
   public final MzPAGEmptyLayout emptyView;
   /**
    * Bound through the platform id android.R.id.home, not an id of this app, so the layout must
    * give this image that platform id.
    */
   public final ImageView home;
   public final ImageView ivIconScene;
   public final ImageView ivLabelCar;
   public final ImageView ivLabelLipro;
   public final ImageView ivLabelPhone;
   public final LinearLayout layoutAction;
   /**
    * The two add buttons use this app's AddIconButton and AddAbilityButton classes. The layout
    * must declare those classes for the casts in bind to succeed.
    */
   public final AddIconButton layoutAddAction;
   public final AddAbilityButton layoutAddCondition;
   public final ConstraintLayout layoutCondition;
   public final LinearLayout layoutRoot;
   public final LinearLayout llDeviceLabel;
   public final LinearLayout llHead;
   public final LinearLayout llLabelCar;
   public final LinearLayout llRisk;
   public final LinearLayout llTitleBar;
   public final ImageView menuItemShare;
   /**
    * These two lists are plain androidx RecyclerView, not the MzRecyclerView type used by
    * FragmentRecommendSceneBinding.
    */
   public final RecyclerView recycleViewAction;
   public final RecyclerView recycleViewCondition;
   public final CustomNestedScrollView scroll;
   /**
    * titleBar, llTitleBar and bgViewTitleBar are three separate views, each found by its own id
    * and each with its own type.
    */
   public final FrameLayout titleBar;
   public final TextView tvAuthor;
   public final TextView tvAuthorTitle;
   public final TextView tvLabelCarName;
   public final TextView tvRiskTip;
   public final TextView tvSceneDesc;
   public final TextView tvSceneName;
   public final TextView tvShareCode;
   public final TextView tvShareCodeTitle;

   /**
    * Parameters follow the alphabetical order of the field names. Many share a type (TextView,
    * ImageView, LinearLayout), so swapping two of them still compiles but wires the wrong view to
    * a field.
    */
   private FragmentRecommendSceneEditBinding(ConstraintLayout rootView, TextView action, View bgViewTitleBar, FrameLayout bottomLayout, MzButton btnCreateScene, ConstraintLayout clAuthor, TextView conditionTitle, MzPAGEmptyLayout emptyView, ImageView home, ImageView ivIconScene, ImageView ivLabelCar, ImageView ivLabelLipro, ImageView ivLabelPhone, LinearLayout layoutAction, AddIconButton layoutAddAction, AddAbilityButton layoutAddCondition, ConstraintLayout layoutCondition, LinearLayout layoutRoot, LinearLayout llDeviceLabel, LinearLayout llHead, LinearLayout llLabelCar, LinearLayout llRisk, LinearLayout llTitleBar, ImageView menuItemShare, RecyclerView recycleViewAction, RecyclerView recycleViewCondition, CustomNestedScrollView scroll, FrameLayout titleBar, TextView tvAuthor, TextView tvAuthorTitle, TextView tvLabelCarName, TextView tvRiskTip, TextView tvSceneDesc, TextView tvSceneName, TextView tvShareCode, TextView tvShareCodeTitle) {
      this.rootView = rootView;
      this.action = action;
      this.bgViewTitleBar = bgViewTitleBar;
      this.bottomLayout = bottomLayout;
      this.btnCreateScene = btnCreateScene;
      this.clAuthor = clAuthor;
      this.conditionTitle = conditionTitle;
      this.emptyView = emptyView;
      this.home = home;
      this.ivIconScene = ivIconScene;
      this.ivLabelCar = ivLabelCar;
      this.ivLabelLipro = ivLabelLipro;
      this.ivLabelPhone = ivLabelPhone;
      this.layoutAction = layoutAction;
      this.layoutAddAction = layoutAddAction;
      this.layoutAddCondition = layoutAddCondition;
      this.layoutCondition = layoutCondition;
      this.layoutRoot = layoutRoot;
      this.llDeviceLabel = llDeviceLabel;
      this.llHead = llHead;
      this.llLabelCar = llLabelCar;
      this.llRisk = llRisk;
      this.llTitleBar = llTitleBar;
      this.menuItemShare = menuItemShare;
      this.recycleViewAction = recycleViewAction;
      this.recycleViewCondition = recycleViewCondition;
      this.scroll = scroll;
      this.titleBar = titleBar;
      this.tvAuthor = tvAuthor;
      this.tvAuthorTitle = tvAuthorTitle;
      this.tvLabelCarName = tvLabelCarName;
      this.tvRiskTip = tvRiskTip;
      this.tvSceneDesc = tvSceneDesc;
      this.tvSceneName = tvSceneName;
      this.tvShareCode = tvShareCode;
      this.tvShareCodeTitle = tvShareCodeTitle;
   }

   @Override
   public ConstraintLayout getRoot() {
      // Returns the same ConstraintLayout that bind cast and stored, so it is the root of the
      // layout that was bound.
      return this.rootView;
   }

   public static FragmentRecommendSceneEditBinding inflate(LayoutInflater inflater) {
      // No parent and no attaching. The inflater then has no parent to supply layout params for
      // the root, and the caller must add the root to a hierarchy itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentRecommendSceneEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false so the returned view is the layout's own root. Attaching
      // is done by addView below, which needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_recommend_scene_edit, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs on the inflated root whether or not it was attached, so both paths check the
      // same 35 views.
      return bind(root);
   }

   /**
    * Builds the binding only when all 35 required children of rootView are present. Because the
    * return casts rootView to ConstraintLayout, rootView must be that type.
    */
   public static FragmentRecommendSceneEditBinding bind(View rootView) {
      // id is set before each lookup and never after a failure, so at the throw it still holds the
      // id that was not found.
      int id = R.id.action;
      // findChildViewById is generic, and assigning its result to TextView inserts a cast. A view
      // that has this id but a different class therefore throws ClassCastException here, not the
      // missing-view exception.
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action != null) {
         // Lookups run in alphabetical order of the id names, with home placed among them. When
         // several views are absent, the exception reports the one that comes first
         // alphabetically.
         id = R.id.bg_view_title_bar;
         View bgViewTitleBar = ViewBindings.findChildViewById(rootView, id);
         if (bgViewTitleBar != null) {
            id = R.id.bottom_layout;
            FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout != null) {
               id = R.id.btn_create_scene;
               MzButton btnCreateScene = ViewBindings.findChildViewById(rootView, id);
               if (btnCreateScene != null) {
                  id = R.id.cl_author;
                  ConstraintLayout clAuthor = ViewBindings.findChildViewById(rootView, id);
                  if (clAuthor != null) {
                     id = R.id.condition_title;
                     TextView conditionTitle = ViewBindings.findChildViewById(rootView, id);
                     if (conditionTitle != null) {
                        // empty_view is also the id name used by FragmentRecommendSceneBinding.
                        // Each binding searches only the root it is given, so the two do not
                        // clash.
                        id = R.id.empty_view;
                        MzPAGEmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
                        if (emptyView != null) {
                           // If this view is missing, the exception reports it by its platform
                           // resource name in the android package, not by an id of this app.
                           id = android.R.id.home;
                           ImageView home = ViewBindings.findChildViewById(rootView, id);
                           if (home != null) {
                              id = R.id.iv_icon_scene;
                              ImageView ivIconScene = ViewBindings.findChildViewById(rootView, id);
                              if (ivIconScene != null) {
                                 id = R.id.iv_label_car;
                                 ImageView ivLabelCar = ViewBindings.findChildViewById(rootView, id);
                                 if (ivLabelCar != null) {
                                    id = R.id.iv_label_lipro;
                                    ImageView ivLabelLipro = ViewBindings.findChildViewById(rootView, id);
                                    if (ivLabelLipro != null) {
                                       id = R.id.iv_label_phone;
                                       ImageView ivLabelPhone = ViewBindings.findChildViewById(rootView, id);
                                       if (ivLabelPhone != null) {
                                          // Every lookup starts again from rootView, so finding a
                                          // container such as layout_action does not narrow the
                                          // search for the views that come after it.
                                          id = R.id.layout_action;
                                          LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
                                          if (layoutAction != null) {
                                             id = R.id.layout_add_action;
                                             AddIconButton layoutAddAction = ViewBindings.findChildViewById(rootView, id);
                                             if (layoutAddAction != null) {
                                                id = R.id.layout_add_condition;
                                                AddAbilityButton layoutAddCondition = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutAddCondition != null) {
                                                   id = R.id.layout_condition;
                                                   ConstraintLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
                                                   if (layoutCondition != null) {
                                                      id = R.id.layout_root;
                                                      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
                                                      if (layoutRoot != null) {
                                                         id = R.id.ll_device_label;
                                                         LinearLayout llDeviceLabel = ViewBindings.findChildViewById(rootView, id);
                                                         if (llDeviceLabel != null) {
                                                            id = R.id.ll_head;
                                                            LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
                                                            if (llHead != null) {
                                                               id = R.id.ll_label_car;
                                                               LinearLayout llLabelCar = ViewBindings.findChildViewById(rootView, id);
                                                               if (llLabelCar != null) {
                                                                  id = R.id.ll_risk;
                                                                  LinearLayout llRisk = ViewBindings.findChildViewById(rootView, id);
                                                                  if (llRisk != null) {
                                                                     id = R.id.ll_title_bar;
                                                                     LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
                                                                     if (llTitleBar != null) {
                                                                        id = R.id.menu_item_share;
                                                                        ImageView menuItemShare = ViewBindings.findChildViewById(rootView, id);
                                                                        if (menuItemShare != null) {
                                                                           // The action and condition lists are looked up just
                                                                           // like the other views. Nothing here checks their
                                                                           // adapters or contents.
                                                                           id = R.id.recycle_view_action;
                                                                           RecyclerView recycleViewAction = ViewBindings.findChildViewById(rootView, id);
                                                                           if (recycleViewAction != null) {
                                                                              id = R.id.recycle_view_condition;
                                                                              RecyclerView recycleViewCondition = ViewBindings.findChildViewById(rootView, id);
                                                                              if (recycleViewCondition != null) {
                                                                                 id = R.id.scroll;
                                                                                 CustomNestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                                                                                 if (scroll != null) {
                                                                                    id = R.id.title_bar;
                                                                                    FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (titleBar != null) {
                                                                                       id = R.id.tv_author;
                                                                                       TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
                                                                                       if (tvAuthor != null) {
                                                                                          id = R.id.tv_author_title;
                                                                                          TextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                          if (tvAuthorTitle != null) {
                                                                                             id = R.id.tv_label_car_name;
                                                                                             TextView tvLabelCarName = ViewBindings.findChildViewById(rootView, id);
                                                                                             if (tvLabelCarName != null) {
                                                                                                id = R.id.tv_risk_tip;
                                                                                                TextView tvRiskTip = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRiskTip != null) {
                                                                                                   id = R.id.tv_scene_desc;
                                                                                                   TextView tvSceneDesc = ViewBindings.findChildViewById(rootView, id);
                                                                                                   if (tvSceneDesc != null) {
                                                                                                      id = R.id.tv_scene_name;
                                                                                                      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (tvSceneName != null) {
                                                                                                         id = R.id.tv_share_code;
                                                                                                         TextView tvShareCode = ViewBindings.findChildViewById(rootView, id);
                                                                                                         if (tvShareCode != null) {
                                                                                                            id = R.id.tv_share_code_title;
                                                                                                            TextView tvShareCodeTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvShareCodeTitle != null) {
                                                                                                               // Reached only when all 35 lookups returned
                                                                                                               // non-null. The arguments follow the constructor's
                                                                                                               // alphabetical order.
                                                                                                               return new FragmentRecommendSceneEditBinding((ConstraintLayout)rootView, action, bgViewTitleBar, bottomLayout, btnCreateScene, clAuthor, conditionTitle, emptyView, home, ivIconScene, ivLabelCar, ivLabelLipro, ivLabelPhone, layoutAction, layoutAddAction, layoutAddCondition, layoutCondition, layoutRoot, llDeviceLabel, llHead, llLabelCar, llRisk, llTitleBar, menuItemShare, recycleViewAction, recycleViewCondition, scroll, titleBar, tvAuthor, tvAuthorTitle, tvLabelCarName, tvRiskTip, tvSceneDesc, tvSceneName, tvShareCode, tvShareCodeTitle);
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
            }
         }
      }

      // Example: if ll_risk and tv_risk_tip are both absent, the ll_risk lookup fails first, id
      // stays R.id.ll_risk, and the message ends with its full resource name, such as
      // package:id/ll_risk. getResourceName itself throws Resources.NotFoundException for an id it
      // does not know.
      String missingId = rootView.getResources().getResourceName(id);
      // The method throws instead of returning null, so callers never receive a binding with a
      // missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
