/*
 * Implements the abstract binding for activity_scene_record, with no variables or observable
 * fields. The static initializer tells mapBindings where to put the views it finds: the root goes
 * in slot 0 and the fragment container in slot 1. The public constructor maps the views and passes
 * them to the private one. The private constructor stores them and marks the binding dirty.
 * executeBindings only clears the dirty state, because nothing is bound.
 */
package com.alnovia.sceneengine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.alnovia.sceneengine.R;

public class ActivitySceneRecordBindingImpl extends ActivitySceneRecordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.frag_container to array index 1. Index 0 holds the root, which is why mapBindings
     * is asked for two slots.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Guarded by synchronized blocks on this. A non-zero value means a rebind is pending, which is
     * what hasPendingBindings reports.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_container, 1);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the whole pass just marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId,
                                 Object object,
                                 int fieldId) {
        // Always false, because the class tracks no observable fields (it passes a localFieldCount
        // of 0).
        return false;
    }

    public ActivitySceneRecordBindingImpl(DataBindingComponent bindingComponent,
                                          View view) {
        // Collects the root and frag_container into a two-element array, which the private
        // constructor then reads by index.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ActivitySceneRecordBindingImpl(DataBindingComponent bindingComponent,
                                           View view,
                                           Object[] bindings) {
        super(bindingComponent,
                view, 0,
                (FragmentContainerView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and requests a rebind, so the freshly built binding starts out with
        // pending work.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId,
                               Object variable) {
        return true;
    }
}
