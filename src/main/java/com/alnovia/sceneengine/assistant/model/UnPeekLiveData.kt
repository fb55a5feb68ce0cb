package com.alnovia.sceneengine.assistant.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData of events: an observer sees only the values set after it started observing, not the
 * last value set before (no "peek" at an old event when a screen is created again).
 */
class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var mVersion = 0

    override fun setValue(value: T) {
        mVersion++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val startVersion = mVersion
        return object : Observer<T> {
            override fun onChanged(value: T) {
                if (mVersion > startVersion) observer.onChanged(value)
            }
        }
    }
}
