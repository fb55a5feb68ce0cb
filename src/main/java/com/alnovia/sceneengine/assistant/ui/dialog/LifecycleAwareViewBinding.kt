package com.alnovia.sceneengine.assistant.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding as a delegated property: set once the view is created, dropped when
 * the fragment's view is destroyed, so the fragment keeps no views past their life.
 */
class LifecycleAwareViewBinding<T : ViewBinding> : ReadWriteProperty<Fragment, T> {
    private var mBinding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        mBinding ?: throw IllegalStateException("${property.name} is read outside the view's life")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        mBinding = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                mBinding = null
            }
        })
    }
}
