/*
 * Registers and unregisters broadcast receivers and content observers on a Context. Each call
 * catches and logs any Throwable, so a failing call does not reach the caller. Null arguments make
 * each method return early, despite the @NonNull hints.
 */
package com.alnovia.ability.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * context上下文工具类
 *
 */
public class ContextUtil {
    private static final String TAG = "ContextUtil";

    /**
     * 安全的监听某个uri是否变化
     */
    public static void registerContentObserverSafely(@Nullable Context context, @NonNull Uri uri, @NonNull ContentObserver observer) {
        if (context == null || uri == null || observer == null) {
            return;
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            // notifyForDescendants is false, so only changes to this exact uri are reported, not
            // changes to uris below it.
            contentResolver.registerContentObserver(uri, false, observer);
        } catch (Throwable throwable) {
            Slog.w(TAG, "registerContentObserverSafely error", throwable);
        }
    }

    /**
     * 安全注册广播，异常时返回null
     */
    @Nullable
    public static Intent registerReceiverSafely(@Nullable Context context, @NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter, @Nullable String permission) {
        if (context == null || receiver == null || filter == null) {
            return null;
        }

        Intent intent = null;
        try {
            // An empty or null permission means senders need no permission.
            if (!TextUtils.isEmpty(permission)) {
                // RECEIVER_EXPORTED lets broadcasts from other apps arrive, and with a permission
                // set only senders holding it are delivered. The null scheduler makes onReceive
                // run on the main thread.
                intent = ContextCompat.registerReceiver(context, receiver, filter, permission, null, ContextCompat.RECEIVER_EXPORTED);
            } else {
                intent = ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
            }
        } catch (Throwable throwable) {
            Slog.w(TAG, "registerReceiverSafely error", throwable);
        }
        // Holds the current sticky broadcast matching the filter. It is null when no such
        // broadcast exists or registration failed, so null alone does not mean failure.
        return intent;
    }

    /**
     * 安全反注册内容监听，防止内存泄漏
     */
    public static void unregisterContentObserverSafely(@Nullable Context context, @NonNull ContentObserver observer) {
        if (context == null || observer == null) {
            return;
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.unregisterContentObserver(observer);
        } catch (Throwable throwable) {
            Slog.w(TAG, "unregisterContentObserverSafely error", throwable);
        }
    }

    /**
     * 安全反注册广播
     */
    public static void unregisterReceiverSafely(@Nullable Context context, @NonNull BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // here it is logged instead of propagating.
            context.unregisterReceiver(receiver);
        } catch (Throwable throwable) {
            Slog.w(TAG, "unregisterReceiverSafely error", throwable);
        }
    }

}
