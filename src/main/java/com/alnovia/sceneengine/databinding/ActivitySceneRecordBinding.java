/*
 * Declares the data-binding type for the activity_scene_record layout, exposing its fragment
 * container as fragContainer. The static bind and inflate methods reach ViewDataBinding's shared
 * bind and inflateInternal paths, which build the concrete binding for
 * R.layout.activity_scene_record. The non-deprecated overloads pass a null component, and the
 * deprecated ones forward a caller-supplied component unchanged.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.alnovia.sceneengine.R;

public abstract class ActivitySceneRecordBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the subclass's mapped views. It is the container that hosts
     * the fragment shown by this screen.
     */
    public final FragmentContainerView fragContainer;

    public static ActivitySceneRecordBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Passes null as the component, so the delegate's cast result depends on what
        // ViewDataBinding returns for this view and layout.
        return bind(view, null);
    }

    public static ActivitySceneRecordBinding inflate(LayoutInflater layoutInflater,
                                                     ViewGroup viewGroup,
                                                     boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Forwards to the four-argument overload with a null component, which keeps both inflate
        // paths on inflateInternal.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ActivitySceneRecordBinding bind(View view,
                                                  Object component) {
        // component is the binding component, typed as Object. The cast fails if ViewDataBinding
        // returns a binding that is not of this type.
        return (ActivitySceneRecordBinding) ViewDataBinding.bind(component,
                view, R.layout.activity_scene_record);
    }

    public static ActivitySceneRecordBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates without a parent and without attaching, by delegating to the two-argument
        // overload with a null component.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ActivitySceneRecordBinding inflate(LayoutInflater layoutInflater,
                                                     Object component) {
        return (ActivitySceneRecordBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_scene_record, null, false, component);
    }

    @Deprecated
    public static ActivitySceneRecordBinding inflate(LayoutInflater layoutInflater,
                                                     ViewGroup viewGroup,
                                                     boolean attachToParent,
                                                     Object component) {
        // Unlike the view-binding classes, attaching is left to inflateInternal, which receives
        // viewGroup and attachToParent as given.
        return (ActivitySceneRecordBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_scene_record, viewGroup, attachToParent, component);
    }

    /**
     * Public so a concrete subclass can supply the mapped container. localFieldCount is passed
     * straight to ViewDataBinding, which sizes its observable-field tracking from it.
     */
    public ActivitySceneRecordBinding(Object component,
                                      View view,
                                      int localFieldCount, FragmentContainerView fragContainer) {
        super(component, view, localFieldCount);
        this.fragContainer = fragContainer;
    }
}
