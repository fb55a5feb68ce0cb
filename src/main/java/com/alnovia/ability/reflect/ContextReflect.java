/*
 * Registers a broadcast receiver for all users by calling Context.registerReceiverForAllUsers
 * through reflection, returning the Intent that call yields, or null when it yields none or fails.
 */
package com.alnovia.ability.reflect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.alnovia.ability.util.Slog;

public class ContextReflect extends ObjectReflect {

    private static final String TAG = "ContextReflect";

    public static Intent registerReceiverForAllUsers(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        try {
            // The lookup uses the runtime class of context and these four exact parameter types;
            // getClassMethod falls back to public inherited methods when the concrete class
            // doesn't declare the method itself.
            Object result = invokeMethod(
                    context,
                    "registerReceiverForAllUsers",
                    new Class[]{BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class},
                    new Object[]{receiver, filter, broadcastPermission, scheduler}
            );
            // A null from invokeMethod stands for a missing method, an error inside the call, or a
            // genuine null result, since invokeMethod logs failures and returns null.
            return result != null ? (Intent) result : null;
        } catch (Throwable th) {
            Slog.w(TAG, "registerReceiverForAllUsers error: " + th.getMessage());
        }
        return null;
    }
}
