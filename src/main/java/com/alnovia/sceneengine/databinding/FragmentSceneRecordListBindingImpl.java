/*
 * Implements the record-list binding. It maps the layout's views once, then keeps a bit set of
 * pending changes and applies them in executeBindings. Setting the adapter or the state, or a
 * change in the state's empty-view flag, sets a bit and asks for a rebind. executeBindings takes
 * and clears the bits under the lock and updates only the views those bits touch. The state's
 * observable flag is watched as local field 0, so its changes come back through onFieldChange.
 */
package com.alnovia.sceneengine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.BR;
import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.fragment.SceneRecordsFragment;
import com.alnovia.sceneengine.common.arch.ui.bind.CommonBindingAdapter;
import com.alnovia.sceneengine.common.arch.ui.state.State;
import com.meizu.common.widget.MzPAGEmptyLayout;

import flyme.support.v7.widget.MzRecyclerView;

public class FragmentSceneRecordListBindingImpl extends FragmentSceneRecordListBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps view ids to binding slots for views bound by id only. The guideline goes to slot 3 of
    * the four slots that mapBindings fills: 0 root, 1 empty view, 2 list, 3 guideline.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final ConstraintLayout mboundView0;
   /**
    * Bit 1 means the state's emptyViewShow field changed, 2 means the adapter was set, 4 means the
    * state was set, and 8 means everything is invalid.
    */
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.guideline, 3);
   }

   public FragmentSceneRecordListBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private FragmentSceneRecordListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (MzPAGEmptyLayout)bindings[1], (Guideline)bindings[3], (MzRecyclerView)bindings[2]);
      // -1 marks every bit dirty until invalidateAll below replaces it with 8.
      this.mDirtyFlags = -1L;
      // Tags on the bound views are cleared once mapBindings has finished with them.
      this.emptyView.setTag(null);
      this.mboundView0 = (ConstraintLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.rv.setTag(null);
      // Ties this binding to the root view, so a later lookup of the binding for that view can
      // find it.
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Sets the value to 8 rather than OR-ing it in. Bit 8 alone is enough, because both masks
         // in executeBindings include it.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Any other id than the adapter's and the state's returns false and is ignored.
      if (BR.adapter == variableId) {
         this.setAdapter((RecyclerView.Adapter)variable);
      } else if (BR.state == variableId) {
         this.setState((SceneRecordsFragment.SceneRecordsStates)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setAdapter(RecyclerView.Adapter Adapter) {
      this.mAdapter = Adapter;
      synchronized(this) {
         // Bit 2 only falls under the adapter mask, so setting the adapter never re-reads the
         // state.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.adapter);
      super.requestRebind();
   }

   @Override
   public void setState(SceneRecordsFragment.SceneRecordsStates State) {
      this.mState = State;
      synchronized(this) {
         // Bit 4 makes executeBindings re-read and re-register the state's emptyViewShow field.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(BR.state);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         // Local field 0 is the emptyViewShow field registered in executeBindings.
         return this.onChangeStateEmptyViewShow((State)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangeStateEmptyViewShow(State<Boolean> StateEmptyViewShow, int fieldId) {
      // Only field id BR._all sets bit 1. Any other id returns false and schedules no rebind.
      if (fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Reading and clearing in one locked step means a setter that runs meanwhile sets bits in
         // the cleared value and so triggers its own rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      RecyclerView.Adapter adapter = this.mAdapter;
      SceneRecordsFragment.SceneRecordsStates sceneRecordsStates = this.mState;
      ObservableField<Boolean> observableField = null;
      Boolean stateEmptyViewShow = null;
      boolean stateEmptyViewShowGet = false;
      // 10 is adapter (2) plus all (8), and 13 is field (1) plus state (4) plus all (8). Example:
      // setAdapter alone gives 2, so 2&10=2 and 2&13=0, and only the adapter is applied again.
      long adapterDirtyFlags = dirtyFlags & 10L;
      long stateDirtyFlags = dirtyFlags & 13L;
      if (stateDirtyFlags != 0L) {
         if (sceneRecordsStates != null) {
            observableField = sceneRecordsStates.getEmptyViewShow();
         }

         // Registering even when the field is null moves the watch to the current state's field,
         // or drops the old registration when there is no state.
         this.updateRegistration(0, observableField);
         if (observableField != null) {
            stateEmptyViewShow = observableField.get();
         }

         // safeUnbox turns null into false, so a missing state or an unset value gives false.
         stateEmptyViewShowGet = ViewDataBinding.safeUnbox(stateEmptyViewShow);
      }

      if (stateDirtyFlags != 0L) {
         // Runs whenever the state group is dirty, even if the flag's value did not change.
         CommonBindingAdapter.animatePagVisibility(this.emptyView, stateEmptyViewShowGet);
      }

      if (adapterDirtyFlags != 0L) {
         // Applied again on the first binding (bit 8), even if the adapter is still null.
         this.rv.setAdapter(adapter);
      }

   }
}
