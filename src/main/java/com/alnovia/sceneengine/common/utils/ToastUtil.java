/*
 * Shows short or long toasts from text or string resources on the main thread, keeping the last
 * given context in a shared weak reference that each public call replaces.
 */
package com.alnovia.sceneengine.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
    private static WeakReference<Context> mContext;
    private static WeakReference<Toast> mWeakFlymeToast;
    private static WeakReference<TextView> mWeakToastText;

    public static void showShortToast(Context context, final String text) {
        mContext = new WeakReference<>(context);
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, final int id) {
        mContext = new WeakReference<>(context);
        showToast(id, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, final int id) {
        mContext = new WeakReference<>(context);
        showToast(id, Toast.LENGTH_LONG);
    }

    private static void showToast(int id, final int duration) {
        // Resolving the string id needs a live context; if it has been collected, nothing is
        // shown.
        if (mContext.get() != null) {
            showToast(mContext.get().getResources().getString(id), duration);
        }
    }

    private static void showToast(final String text, final int duration) {
        if (mContext == null || mContext.get() == null) {
            return;
        }

        // On the main thread the toast is shown at once; other threads post it to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mContext.get(), text, duration).show();
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            // Re-read when the post runs, because since posting the context may have been
            // collected or replaced by a later call.
            Context current = mContext.get();
            if (current != null) {
                Toast.makeText(current, text, duration).show();
            }
        });
    }

    private static void showCustomToast(final Context context, final String text) {
        mContext = new WeakReference<>(context);
        showToast(text, Toast.LENGTH_SHORT);
    }

}
