package com.alnovia.sceneengine.assistant.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A LiveData of events: an observer sees only the values set after it started observing, not the
 * last value set before (no "peek" at an old event when a screen is created again).
 * Written in Java so that Kotlin callers keep the {@code value} property of MutableLiveData.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private int mVersion = 0;
    private final Map<Observer<? super T>, Observer<T>> mForeverWrappers = new HashMap<>();

    @Override
    public void setValue(T value) {
        mVersion++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = mForeverWrappers.get(observer);
        if (wrapper == null) {
            wrapper = wrap(observer);
            mForeverWrappers.put(observer, wrapper);
        }
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = mForeverWrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int startVersion = mVersion;
        return value -> {
            if (mVersion > startVersion) observer.onChanged(value);
        };
    }
}
