/*
 * Wraps item_recommend_tutorial. Its NestedScrollView root is exposed twice, through getRoot and
 * as bannerContainer, together with the BannerViewPager found beneath it. bind searches only for
 * the pager and takes the container by casting the root, so a missing banner_pager is the only
 * missing-view failure.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

import flyme.support.v4.view.BannerViewPager;

public final class ItemRecommendTutorialBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same reference as rootView, not a separate child.
   */
  @NonNull
  public final NestedScrollView bannerContainer;

  @NonNull
  public final BannerViewPager bannerPager;

  @NonNull
  public static ItemRecommendTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root itself because the inflater does not attach; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_recommend_tutorial, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  private ItemRecommendTutorialBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bannerContainer, @NonNull BannerViewPager bannerPager) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerPager = bannerPager;
  }

  @NonNull
  public static ItemRecommendTutorialBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of another type fails with
      // ClassCastException, not the missing-view NullPointerException.
      NestedScrollView bannerContainer = (NestedScrollView) rootView;

      // id is assigned before the only break, which keeps it definitely assigned for the report
      // after the block.
      id = R.id.banner_pager;
      BannerViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      return new ItemRecommendTutorialBinding((NestedScrollView) rootView, bannerContainer,
          bannerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
