/*
 * Declares the data-binding holder for the fragment_scene_record_list layout. It keeps the empty
 * view, the guideline and the record list found in that layout, plus two bound variables: a
 * RecyclerView adapter and a SceneRecordsFragment state. Their setters are left to a subclass that
 * applies them to the views. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding, which creates the concrete binding. The overloads that take no component pass
 * null in its place.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.fragment.SceneRecordsFragment;
import com.meizu.common.widget.MzPAGEmptyLayout;

import flyme.support.v7.widget.MzRecyclerView;

public abstract class FragmentSceneRecordListBinding extends ViewDataBinding {
   public final MzPAGEmptyLayout emptyView;
   public final Guideline guideline;
   public final MzRecyclerView rv;
   /**
    * Filled by the subclass's setAdapter and returned by getAdapter. It is read again whenever
    * bindings are executed.
    */
   protected RecyclerView.Adapter mAdapter;
   /**
    * Filled by the subclass's setState. Its emptyViewShow field drives the empty view.
    */
   protected SceneRecordsFragment.SceneRecordsStates mState;

   public FragmentSceneRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount, MzPAGEmptyLayout emptyView, Guideline guideline, MzRecyclerView rv) {
      super(_bindingComponent, _root, _localFieldCount);
      this.emptyView = emptyView;
      this.guideline = guideline;
      this.rv = rv;
   }

   public abstract void setAdapter(RecyclerView.Adapter adapter);

   public RecyclerView.Adapter getAdapter() {
      return this.mAdapter;
   }

   public abstract void setState(SceneRecordsFragment.SceneRecordsStates state);

   public SceneRecordsFragment.SceneRecordsStates getState() {
      return this.mState;
   }

   public static FragmentSceneRecordListBinding inflate(LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }

   @Deprecated
   public static FragmentSceneRecordListBinding inflate(LayoutInflater inflater, Object component) {
      return inflate(inflater, null, false, component);
   }

   public static FragmentSceneRecordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, parent, attachToParent, null);
   }

   @Deprecated
   public static FragmentSceneRecordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // inflateInternal inflates the layout by id and returns the binding created for it. The cast
      // therefore holds only when that binding is this class or a subclass.
      return (FragmentSceneRecordListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scene_record_list, parent, attachToParent, component);
   }

   public static FragmentSceneRecordListBinding bind(View view) {
      DataBindingUtil.getDefaultComponent();
      return bind(view, null);
   }

   @Deprecated
   public static FragmentSceneRecordListBinding bind(View view, Object component) {
      // Creates or finds the binding for this layout id on the given view. The same cast rule
      // applies as for inflate.
      return (FragmentSceneRecordListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_scene_record_list);
   }
}
