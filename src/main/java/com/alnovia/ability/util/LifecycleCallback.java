/*
 * Funnels two callback sources into one set of lifecycle hooks that all default to doing nothing.
 * When registered as application activity callbacks, each activity event calls the matching hook
 * with the activity and a null owner. When observing a `LifecycleOwner`, `onStateChanged` calls
 * the hook with a null activity and the owner. An implementer overrides only the hooks it needs
 * and can tell the source by which argument is non-null.
 */
package com.alnovia.ability.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallback extends Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The null owner and the passed activity mark this call as coming from the activity
        // callbacks rather than from a lifecycle observer.
        onCreate(activity, null, savedInstanceState);
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
        onDestroy(activity, null);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        onPause(activity, null);
    }

    @Override
    default void onActivityResumed(Activity activity) {
        onResume(activity, null);
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only the activity path reaches `onSaveInstanceState`, because `onStateChanged` has no
        // save-state event to map.
        onSaveInstanceState(activity, null, outState);
    }

    @Override
    default void onActivityStarted(Activity activity) {
        onStart(activity, null);
    }

    @Override
    default void onActivityStopped(Activity activity) {
        onStop(activity, null);
    }

    /**
     * Exactly one of `activity` and `owner` is non-null, depending on the source.
     * `savedInstanceState` is always null on the observer path.
     */
    default void onCreate(Activity activity, LifecycleOwner owner, Bundle savedInstanceState) {}

    default void onResume(Activity activity, LifecycleOwner owner) {}

    default void onPause(Activity activity, LifecycleOwner owner) {}

    default void onStart(Activity activity, LifecycleOwner owner) {}

    default void onStop(Activity activity, LifecycleOwner owner) {}

    default void onSaveInstanceState(Activity activity, LifecycleOwner owner, Bundle outState) {}

    default void onDestroy(Activity activity, LifecycleOwner owner) {}

    @Override
    default void onStateChanged(@NonNull LifecycleOwner source, @NonNull Event event) {
        // Each of the six lifecycle events maps to its hook; `ON_ANY` matches none of the branches
        // and is ignored.
        if (Event.ON_CREATE == event) {
            onCreate(null, source, null);
        } else if (Event.ON_START == event) {
            onStart(null, source);
        } else if (Event.ON_RESUME == event) {
            onResume(null, source);
        } else if (Event.ON_PAUSE == event) {
            onPause(null, source);
        } else if (Event.ON_STOP == event) {
            onStop(null, source);
        } else if (Event.ON_DESTROY == event) {
            onDestroy(null, source);
        }
    }
}
