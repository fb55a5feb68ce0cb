/*
 * Attaches a LifecycleCallback to a Context and detaches it again. A LifecycleOwner takes it as a
 * lifecycle observer, and otherwise an Activity takes it as activity lifecycle callbacks. A null
 * context or callback makes each method return without doing anything. Remove the callback with
 * unregisterLifeCallback on the same context so the reference is released.
 */
package com.alnovia.ability.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * 生命周期相关工具类
 *
 */
@SuppressLint("ObsoleteSdkInt")
public class ActivityUtil {
    public static void registerActivityLifecycleCallbacks(@Nullable Activity activity, @Nullable Application.ActivityLifecycleCallbacks callback) {
        if (activity == null || callback == null) {
            return;
        }

        // Callbacks registered on the Activity itself receive events for that Activity only,
        // unlike an Application-level registration.
        activity.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * 注册生命周期回调
     *
     * @param callback Activity生命周期回调
     */
    public static void registerLifeCallback(@Nullable Context context, @Nullable LifecycleCallback callback) {
        if (context == null || callback == null) {
            return;
        }

        // LifecycleOwner is checked first, so a context that is both is registered only through
        // its Lifecycle. A Context that is neither is ignored.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            lifecycleOwner.getLifecycle().addObserver(callback);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            registerActivityLifecycleCallbacks(activity, callback);
        }
    }

    public static void unregisterActivityLifecycleCallbacks(@Nullable Activity activity, @Nullable Application.ActivityLifecycleCallbacks callback) {
        if (activity == null || callback == null) {
            return;
        }

        activity.unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * 注销生命周期回调，防止内存泄漏
     */
    public static void unregisterLifeCallback(@Nullable Context context, @Nullable LifecycleCallback callback) {
        if (context == null || callback == null) {
            return;
        }

        // Unlike registration, both checks here run independently, so removal reaches the callback
        // whichever path added it.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            lifecycleOwner.getLifecycle().removeObserver(callback);
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            unregisterActivityLifecycleCallbacks(activity, callback);
        }
    }
}
