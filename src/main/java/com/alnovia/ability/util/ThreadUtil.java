/*
 * Tells the main thread apart by comparing the calling thread's Looper with the main Looper; a
 * thread without a Looper counts as a child thread.
 */
package com.alnovia.ability.util;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isChildThread() {
        return !isMainThread();
    }

    private ThreadUtil() {}
}
