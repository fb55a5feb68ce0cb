/*
 * Wraps item_recommend_sorts, a LinearLayout root containing an MzRecyclerView and two TextViews.
 * Both inflate overloads produce the root and pass it to bind. bind fetches rv_sorts, tv_summary
 * and tv_title in that order. It returns a binding over all three, or throws a
 * NullPointerException naming the first missing id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

import flyme.support.v7.widget.MzRecyclerView;

public final class ItemRecommendSortsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MzRecyclerView rvSorts;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemRecommendSortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendSortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's own root, which bind casts to
    // LinearLayout. The parent contributes layout params only.
    View root = inflater.inflate(R.layout.item_recommend_sorts, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemRecommendSortsBinding(@NonNull LinearLayout rootView,
      @NonNull MzRecyclerView rvSorts, @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSorts = rvSorts;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRecommendSortsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Example: if rv_sorts and tv_summary are found but tv_title is not, id still holds
      // R.id.tv_title when the block is left. The message then ends with id/tv_title.
      id = R.id.rv_sorts;
      MzRecyclerView rvSorts = ViewBindings.findChildViewById(rootView, id);
      if (rvSorts == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every @NonNull field is filled.
      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new ItemRecommendSortsBinding((LinearLayout) rootView, rvSorts, tvSummary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
