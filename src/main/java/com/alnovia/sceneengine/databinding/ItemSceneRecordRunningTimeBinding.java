/*
 * Abstract binding for the item_scene_record_running_time layout that exposes its container and
 * one title text view, plus a nullable SceneRecordRunningTime variable. The static inflate and
 * bind overloads all route to ViewDataBinding's inflateInternal or bind with this layout's id.
 * Overloads without a component argument use DataBindingUtil's default component. Writing the
 * variable into the views is left to the concrete subclass through the abstract setter. The getter
 * returns whatever that setter last stored.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime;

public abstract class ItemSceneRecordRunningTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Set only through the subclass setter; null is accepted and leaves the title text null.
   */
  protected SceneRecordRunningTime mSceneRecordRunningTime;

  /**
   * _localFieldCount counts observable fields tracked by the subclass, which passes 0 for this
   * layout.
   */
  public ItemSceneRecordRunningTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cl, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the value and request a rebind, or the title would keep its old
   * text.
   */
  public abstract void setSceneRecordRunningTime(@Nullable
      SceneRecordRunningTime sceneRecordRunningTime);

  @Nullable
  public SceneRecordRunningTime getSceneRecordRunningTime() {
    return mSceneRecordRunningTime;
  }

  @NonNull
  public static ItemSceneRecordRunningTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSceneRecordRunningTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneRecordRunningTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ItemSceneRecordRunningTimeBinding>inflateInternal(inflater, R.layout.item_scene_record_running_time, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSceneRecordRunningTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSceneRecordRunningTimeBinding>inflateInternal(inflater, R.layout.item_scene_record_running_time, null, false, component);
  }

  public static ItemSceneRecordRunningTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneRecordRunningTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general binding returned by bind is cast to this type, which holds only for a view
    // inflated from item_scene_record_running_time.
    return (ItemSceneRecordRunningTimeBinding)bind(component, view, R.layout.item_scene_record_running_time);
  }
}
