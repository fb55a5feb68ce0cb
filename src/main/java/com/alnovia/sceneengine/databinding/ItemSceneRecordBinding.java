/*
 * Abstract binding for the item_scene_record layout that exposes its container, icon and two text
 * views, plus a nullable SceneRecord variable. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id. Overloads with no component
 * argument pass DataBindingUtil's default component. Copying record values into the views is left
 * to the concrete subclass through the abstract setSceneRecord. getSceneRecord returns whatever
 * that setter last stored in mSceneRecord, which may be null.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord;

public abstract class ItemSceneRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSceneRecord;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvSceneStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only by the subclass's setSceneRecord; null is allowed and makes the views show empty
   * defaults.
   */
  protected SceneRecord mSceneRecord;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, which is 0 for this
   * layout's implementation.
   */
  public ItemSceneRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSceneRecord, ImageView ivIcon, AppCompatTextView tvSceneStatus,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneRecord = clSceneRecord;
    this.ivIcon = ivIcon;
    this.tvSceneStatus = tvSceneStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the value and request a rebind; setting this field directly would
   * leave the views stale.
   */
  public abstract void setSceneRecord(@Nullable SceneRecord sceneRecord);

  @Nullable
  public SceneRecord getSceneRecord() {
    return mSceneRecord;
  }

  @NonNull
  public static ItemSceneRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSceneRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemSceneRecordBinding>inflateInternal(inflater, R.layout.item_scene_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSceneRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSceneRecordBinding>inflateInternal(inflater, R.layout.item_scene_record, null, false, component);
  }

  public static ItemSceneRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a general ViewDataBinding, which is cast here; the view must come from
    // item_scene_record for the cast to hold.
    return (ItemSceneRecordBinding)bind(component, view, R.layout.item_scene_record);
  }
}
