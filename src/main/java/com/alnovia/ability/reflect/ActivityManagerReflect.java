/*
 * Reads the current user id from the static ActivityManager.getCurrentUser through the reflection
 * helpers and turns it into a UserHandle; both methods report failure with a sentinel (-1 or null)
 * instead of throwing.
 */
package com.alnovia.ability.reflect;

import android.app.ActivityManager;
import android.os.UserHandle;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

@Keep
public final class ActivityManagerReflect extends ObjectReflect {

    private static final String TAG = "ActivityManagerReflect";

    private ActivityManagerReflect() {}

    public static int getCurrentUser() {
        try {
            // invokeStaticMethod returns null when the method can't be found or invoked, so the -1
            // below covers that case as well as any thrown error.
            final Object res = invokeStaticMethod(ActivityManager.class, "getCurrentUser", null, null);
            if (res != null) {
                return (int) res;
            }
        } catch (Throwable th) {
            Slog.w(TAG, "getCurrentUser error: " + th.getMessage());
        }
        return -1;
    }

    public static UserHandle getCurrentUserHandle() {
        try {
            final int userId = getCurrentUser();
            // A -1 from getCurrentUser means the lookup failed, so no handle is built;
            // UserHandleReflect.of can still return null on its own failure.
            return userId == -1 ? null : UserHandleReflect.of(userId);
        } catch (Throwable th) {
            Slog.w(TAG, "getCurrentUserHandle error: " + th.getMessage());
        }
        return null;
    }
}
