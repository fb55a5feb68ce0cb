/*
 * Concrete binding that writes a SceneRecordRunningTime's date string into the title view and
 * clips the container to its outline. setSceneRecordRunningTime sets dirty bit 0x1, invalidateAll
 * sets bit 0x2, and both request a rebind. executeBindings takes and clears the mask under the
 * lock, then applies only the groups whose bits are set. The constructor maps the two views and
 * calls invalidateAll, so the first pass both clips and writes the date.
 */
package com.alnovia.sceneengine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnovia.sceneengine.BR;
import com.alnovia.sceneengine.common.arch.ui.bind.CommonBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSceneRecordRunningTimeBindingImpl extends ItemSceneRecordRunningTimeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All bits are set at start, so pending bindings are reported even before invalidateAll narrows
   * the mask to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemSceneRecordRunningTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped, and both static tables are null, so there are no includes and no
    // id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemSceneRecordRunningTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // These tags marked the views for mapping; clearing them frees each view's tag.
    this.cl.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 rather than OR-ing it drops any 0x1, but 0x2 & 0x3 is nonzero, so the date
        // is still rewritten.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.sceneRecordRunningTime is also the id passed to notifyPropertyChanged below. Other ids
    // return false.
    if (BR.sceneRecordRunningTime == variableId) {
      setSceneRecordRunningTime((com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSceneRecordRunningTime(
      @Nullable com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime SceneRecordRunningTime) {
    // The value is stored before the flag is set, so the pass that follows reads it.
    this.mSceneRecordRunningTime = SceneRecordRunningTime;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.sceneRecordRunningTime);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a date changed inside the object shows only after the
    // setter is called again.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Clearing under the lock lets a setter call during this pass mark a new bit and trigger a
    // further pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String sceneRecordRunningTimeDate = null;
    com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime sceneRecordRunningTime = mSceneRecordRunningTime;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null object leaves the date null, so the title text is set to null.
            if (sceneRecordRunningTime != null) {
              // read sceneRecordRunningTime.date
              sceneRecordRunningTimeDate = sceneRecordRunningTime.getDate();
            }
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // Runs only when bit 0x2 is set, for example on the first pass after construction.
      CommonBindingAdapter.clipToOutline(this.cl, true);
    }
    // Example: mask 0x1 from the setter gives 0x1 & 0x3 = 1, so the title updates while the
    // clipping is skipped.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.tvTitle, sceneRecordRunningTimeDate);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): sceneRecordRunningTime
      flag 1 (0x2L): null
    flag mapping end*/
}
