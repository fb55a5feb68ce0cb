/*
 * Inflates the my-scene layout and binds its views, two of them in a special way. The root view
 * doubles as the constraintLayout field instead of being looked up by id. The layout_bottom child
 * is wrapped in its own LayoutTwoButtonBinding rather than stored as a plain view. inflate builds
 * the tree from R.layout.fragment_my_scene and passes it to bind. bind resolves the remaining
 * views in a fixed order, and the first absent id causes an exception instead of a binding. The
 * root is exposed through getRoot as a ConstraintLayout.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzPAGEmptyLayout;

import flyme.support.v7.widget.MzRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMySceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MzPAGEmptyLayout emptyView;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds a nested binding rather than a view, so the bottom buttons are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutTwoButtonBinding layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomLl;

  @NonNull
  public final MzRecyclerView recyclerView;

  @NonNull
  public static FragmentMySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below runs only for attachToParent true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentMySceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull MzPAGEmptyLayout emptyView,
      @NonNull Guideline guideline, @NonNull LayoutTwoButtonBinding layoutBottom,
      @NonNull LinearLayout layoutBottomLl, @NonNull MzRecyclerView recyclerView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emptyView = emptyView;
    this.guideline = guideline;
    this.layoutBottom = layoutBottom;
    this.layoutBottomLl = layoutBottomLl;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMySceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast happens before id is ever set. If the root is not a ConstraintLayout, a
      // ClassCastException is thrown instead of the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.empty_view;
      MzPAGEmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      // Looked up as a plain View because only its presence is checked here. It is then handed to
      // LayoutTwoButtonBinding.bind, which wraps it.
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested bind runs before layout_bottom_ll and recycler_view are looked up, so anything
      // it throws comes ahead of a report for those two ids.
      LayoutTwoButtonBinding binding_layoutBottom = LayoutTwoButtonBinding.bind(layoutBottom);

      id = R.id.layout_bottom_ll;
      LinearLayout layoutBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLl == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MzRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView and once as constraintLayout, so the two
      // fields refer to one view.
      return new FragmentMySceneBinding(constraintLayout, constraintLayout, emptyView, guideline,
          binding_layoutBottom, layoutBottomLl, recyclerView);
    }
    // Since the root itself is never looked up by id, this message can only name empty_view,
    // guideline, layout_bottom, layout_bottom_ll or recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
