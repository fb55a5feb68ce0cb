/*
 * Binds the fragment_recommend_scene layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up four required children by id and wraps them, with the
 * FrameLayout root, in one holder whose fields are final. Callers reach the child views through
 * the public fields and the root through getRoot. When a child is missing, binding stops with an
 * exception that names the absent id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzPAGEmptyLayout;
import com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout;

import flyme.support.v7.widget.MzRecyclerView;

public final class FragmentRecommendSceneBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final MzPAGEmptyLayout emptyView;
   public final PtrPullRefreshLayout layoutSwipeRefresh;
   public final MzPAGEmptyLayout pagNetwork;
   public final MzRecyclerView recommendRecycler;

   /**
    * Private, so bind is the only way to get an instance, and by then every field has passed a
    * non-null check.
    */
   private FragmentRecommendSceneBinding(FrameLayout rootView, MzPAGEmptyLayout emptyView, PtrPullRefreshLayout layoutSwipeRefresh, MzPAGEmptyLayout pagNetwork, MzRecyclerView recommendRecycler) {
      this.rootView = rootView;
      this.emptyView = emptyView;
      this.layoutSwipeRefresh = layoutSwipeRefresh;
      this.pagNetwork = pagNetwork;
      this.recommendRecycler = recommendRecycler;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static FragmentRecommendSceneBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentRecommendSceneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToRoot false, so the returned view is the layout's own root and
      // not the parent. Attaching is done by addView below, which needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_recommend_scene, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * rootView must be a FrameLayout, because the return casts it to one after all four lookups
    * succeed.
    */
   public static FragmentRecommendSceneBinding bind(View rootView) {
      // id is set before each lookup and left alone when a lookup fails. At the throw it names the
      // first missing view in the order empty_view, layout_swipe_refresh, pag_network,
      // recommend_recycler.
      int id = R.id.empty_view;
      MzPAGEmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView != null) {
         id = R.id.layout_swipe_refresh;
         PtrPullRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (layoutSwipeRefresh != null) {
            id = R.id.pag_network;
            MzPAGEmptyLayout pagNetwork = ViewBindings.findChildViewById(rootView, id);
            if (pagNetwork != null) {
               id = R.id.recommend_recycler;
               MzRecyclerView recommendRecycler = ViewBindings.findChildViewById(rootView, id);
               if (recommendRecycler != null) {
                  return new FragmentRecommendSceneBinding((FrameLayout)rootView, emptyView, layoutSwipeRefresh, pagNetwork, recommendRecycler);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
