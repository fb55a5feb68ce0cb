/*
 * Binds the dialog_scene_share layout, whose root is a ConstraintLayout holding five text views
 * and one copy image. inflate builds the layout and passes its root to bind. bind resolves the six
 * child ids in order and passes them to the private constructor. It throws NullPointerException
 * naming the first id it cannot find.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class DialogSceneShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShareCodeCopy;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorTitle;

  @NonNull
  public final TextView tvShareCode;

  @NonNull
  public final TextView tvShareDes;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Only bind calls this, after checking all six views, so none of the public fields is null.
   */
  private DialogSceneShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShareCodeCopy, @NonNull TextView tvAuthor,
      @NonNull TextView tvAuthorTitle, @NonNull TextView tvShareCode, @NonNull TextView tvShareDes,
      @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivShareCodeCopy = ivShareCodeCopy;
    this.tvAuthor = tvAuthor;
    this.tvAuthorTitle = tvAuthorTitle;
    this.tvShareCode = tvShareCode;
    this.tvShareDes = tvShareDes;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating. A true flag with a null parent throws NullPointerException
    // in addView.
    View root = inflater.inflate(R.layout.dialog_scene_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the id currently being checked, so leaving the block carries exactly that
    // one id to the error path below.
    missingId: {
      id = R.id.iv_share_code_copy;
      ImageView ivShareCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCodeCopy == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_author_title;
      TextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_code;
      TextView tvShareCode = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCode == null) {
        break missingId;
      }

      id = R.id.tv_share_des;
      TextView tvShareDes = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDes == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSceneShareBinding((ConstraintLayout) rootView, ivShareCodeCopy, tvAuthor,
          tvAuthorTitle, tvShareCode, tvShareDes, tvShareTitle);
    }
    // Example: if tv_author is found but tv_author_title is not, the break leaves id at
    // R.id.tv_author_title. The exception message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
