/*
 * Holds typed references to the fragment_user layout. The root is a ScrollView, and seven required
 * FrameLayout children are found by id. The inflate overloads build the tree and delegate to bind.
 * bind fills the private constructor only when every lookup succeeds, and otherwise throws naming
 * the first missing id. All fields are final, so the binding cannot be repointed after
 * construction.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each child is exposed as a public final FrameLayout, and the scrolling root is reached through
 * getRoot.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout layoutAiUse;

  @NonNull
  public final FrameLayout layoutAlgorithmUse;

  @NonNull
  public final FrameLayout layoutBoTai;

  @NonNull
  public final FrameLayout layoutPersonalInformation;

  @NonNull
  public final FrameLayout layoutPrivacyPolicy;

  @NonNull
  public final FrameLayout layoutRecallPrivacy;

  @NonNull
  public final FrameLayout layoutServiceAgreement;

  /**
   * Private, so construction goes through bind, which has checked every FrameLayout argument for
   * null.
   */
  private FragmentUserBinding(@NonNull ScrollView rootView, @NonNull FrameLayout layoutAiUse,
      @NonNull FrameLayout layoutAlgorithmUse, @NonNull FrameLayout layoutBoTai,
      @NonNull FrameLayout layoutPersonalInformation, @NonNull FrameLayout layoutPrivacyPolicy,
      @NonNull FrameLayout layoutRecallPrivacy, @NonNull FrameLayout layoutServiceAgreement) {
    this.rootView = rootView;
    this.layoutAiUse = layoutAiUse;
    this.layoutAlgorithmUse = layoutAlgorithmUse;
    this.layoutBoTai = layoutBoTai;
    this.layoutPersonalInformation = layoutPersonalInformation;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutRecallPrivacy = layoutRecallPrivacy;
    this.layoutServiceAgreement = layoutServiceAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, the same object bind cast and stored.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attachment is done separately by addView. A
    // true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom and the first null breaks out with id still set. For example, if
    // layout_ai_use and layout_algorithm_use are found but layout_bo_tai is not, the message names
    // layout_bo_tai and the remaining four are skipped.
    missingId: {
      id = R.id.layout_ai_use;
      FrameLayout layoutAiUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiUse == null) {
        break missingId;
      }

      id = R.id.layout_algorithm_use;
      FrameLayout layoutAlgorithmUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlgorithmUse == null) {
        break missingId;
      }

      id = R.id.layout_bo_tai;
      FrameLayout layoutBoTai = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoTai == null) {
        break missingId;
      }

      id = R.id.layout_personal_information;
      FrameLayout layoutPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalInformation == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      FrameLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_recall_privacy;
      FrameLayout layoutRecallPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecallPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_service_agreement;
      FrameLayout layoutServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceAgreement == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new FragmentUserBinding((ScrollView) rootView, layoutAiUse, layoutAlgorithmUse,
          layoutBoTai, layoutPersonalInformation, layoutPrivacyPolicy, layoutRecallPrivacy,
          layoutServiceAgreement);
    }
    // Converts the id from the failing step into its resource name, ending in id/layout_bo_tai in
    // the example above, for a readable message that escapes both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
