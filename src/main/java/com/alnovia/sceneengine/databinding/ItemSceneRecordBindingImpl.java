/*
 * Concrete binding that copies a SceneRecord's icon, name, running-status text, background
 * resource and spacing values into the item_scene_record views. A dirty-flag mask links the steps:
 * setSceneRecord sets bit 0x1, invalidateAll sets bit 0x2, and both call requestRebind to schedule
 * executeBindings. That pass takes and clears the mask under the lock, then applies only the
 * groups whose bits are set. The constructor maps the four views, clears their tags and calls
 * invalidateAll, so the first pass runs both the one-time outline clipping and the data copy.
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

public class ItemSceneRecordBindingImpl extends ItemSceneRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true from the moment the object
   * exists; the constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemSceneRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers the 4 tagged views into an array; with both static tables null there are
    // no included layouts and no id-only views to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSceneRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots follow the layout's tag order, not the field order: slot 3 is the status text
    // and slot 2 the title.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Clearing the tags that marked these views during mapping leaves each view's tag free for
    // other uses.
    this.clSceneRecord.setTag(null);
    this.ivIcon.setTag(null);
    this.tvSceneStatus.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, yet a dropped 0x1 is harmless: 0x2 & 0x3 is nonzero, so
        // executeBindings still re-reads the record as well as clipping.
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
    // BR.sceneRecord is also the id passed to notifyPropertyChanged in setSceneRecord. Any other id
    // returns false to show the variable isn't part of this layout.
    if (BR.sceneRecord == variableId) {
      setSceneRecord((com.alnovia.sceneengine.assistant.data.bean.SceneRecord) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSceneRecord(@Nullable com.alnovia.sceneengine.assistant.data.bean.SceneRecord SceneRecord) {
    // The field is set before the flag, so a pass triggered by this flag reads the new record.
    this.mSceneRecord = SceneRecord;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding's sceneRecord property hear of the change even before the views
    // are updated.
    notifyPropertyChanged(BR.sceneRecord);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so changes inside a SceneRecord are not picked up; the
    // setter must be called again to refresh the views.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the mask under the lock means a setter call during this pass sets a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stay in place when the record is null, so the views receive 0 for sizes and
    // the resource id, and null for text and the icon.
    int sceneRecordMarginBottom = 0;
    java.lang.String sceneRecordIcon = null;
    java.lang.String sceneRecordName = null;
    int sceneRecordBackgroundResId = 0;
    int sceneRecordPaddingBottom = 0;
    java.lang.String sceneRecordRunningStatusDes = null;
    int sceneRecordPaddingTop = 0;
    com.alnovia.sceneengine.assistant.data.bean.SceneRecord sceneRecord = mSceneRecord;

    if ((dirtyFlags & 0x3L) != 0) {



            // Example: setSceneRecord(null) leaves the mask at 0x1, which passes the 0x3 test, and
            // every view below is reset to the defaults.
            if (sceneRecord != null) {
              // read sceneRecord.marginBottom
              sceneRecordMarginBottom = sceneRecord.getMarginBottom();
              // read sceneRecord.icon
              sceneRecordIcon = sceneRecord.getIcon();
              // read sceneRecord.name
              sceneRecordName = sceneRecord.getName();
              // read sceneRecord.backgroundResId
              sceneRecordBackgroundResId = sceneRecord.getBackgroundResId();
              // read sceneRecord.paddingBottom
              sceneRecordPaddingBottom = sceneRecord.getPaddingBottom();
              // read sceneRecord.getRunningStatusDes()
              sceneRecordRunningStatusDes = sceneRecord.getRunningStatusDes();
              // read sceneRecord.paddingTop
              sceneRecordPaddingTop = sceneRecord.getPaddingTop();
            }
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // Clipping does not depend on the record, so it runs only on passes carrying bit 0x2, such
      // as the first pass after construction.
      CommonBindingAdapter.clipToOutline(this.clSceneRecord, true);
    }
    // Example: after a setSceneRecord call the mask is 0x1; 0x1 & 0x3 = 1 runs this block, while
    // 0x1 & 0x2 = 0 skipped the clipping above.
    if ((dirtyFlags & 0x3L) != 0) {

      CommonBindingAdapter.setBackground(this.clSceneRecord, sceneRecordBackgroundResId);
      CommonBindingAdapter.setPaddingTop(this.clSceneRecord, sceneRecordPaddingTop);
      CommonBindingAdapter.setPaddingBottom(this.clSceneRecord, sceneRecordPaddingBottom);
      CommonBindingAdapter.setLayoutMarginBottom(this.clSceneRecord, sceneRecordMarginBottom);
      CommonBindingAdapter.loadImage(this.ivIcon, sceneRecordIcon);
      // The running-status description goes to the status view and the record name to the title.
      TextViewBindingAdapter.setText(this.tvSceneStatus, sceneRecordRunningStatusDes);
      TextViewBindingAdapter.setText(this.tvTitle, sceneRecordName);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): sceneRecord
      flag 1 (0x2L): null
    flag mapping end*/
}
