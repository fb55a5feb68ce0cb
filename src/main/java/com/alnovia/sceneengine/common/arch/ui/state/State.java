/*
 * Observable view state that can notify again when the same value is set, unless debouncing, and
 * reports real changes to an optional callback.
 */
package com.alnovia.sceneengine.common.arch.ui.state;

import androidx.databinding.ObservableField;

/**
 * View层维护的数据
 *
 * @param <T> 属性数据类型
 */
public class State<T> extends ObservableField<T> {

  private final boolean mIsDebouncing;

  public State(T value) {
    this(value, false);
  }

  public State(T value, boolean debouncing) {
    super(value);
    mIsDebouncing = debouncing;
  }

  @Override
  public void set(T value) {
    set(value, null);
  }

  public void set(T value, DiffCallback<T> callback) {
    // Reference test: ObservableField skips notifying for the same reference, so this forces
    // notifyChange, and the callback runs only for a new reference.
    boolean needRefresh = get() == value;
    super.set(value);
    // 相同值如果不是节流处理则notify一下
    if (!mIsDebouncing && needRefresh) {
      notifyChange();
    }

    if (!needRefresh && callback != null) {
      callback.onValueChanged(value);
    }
  }

  /**
   * 值变化回调
   *
   * @param <T> 类型
   */
  public interface DiffCallback<T> {

    void onValueChanged(T t);
  }

}
