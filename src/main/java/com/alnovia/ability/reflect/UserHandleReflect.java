/*
 * Wraps UserHandle members through reflection: the CURRENT handle, a handle's identifier, the user
 * id for a uid, the caller's own user id, and UserHandle.of. Failures give null or -1, except
 * myUserId, which computes a fallback from the process uid.
 */
package com.alnovia.ability.reflect;

import android.os.UserHandle;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

@Keep
public class UserHandleReflect extends ObjectReflect {

    private static final String TAG = "UserHandleReflect";

    public static final int USER_NULL = -10000;

    public static final int USER_SYSTEM = 0;

    public static UserHandle CURRENT() {
        try {
            // getStaticField already returns null on failure, so this catch only sees a failed
            // cast.
            return (UserHandle) getStaticField(UserHandle.class, "CURRENT");
        } catch (Throwable th) {
            Slog.w(TAG, "CURRENT error: " + th.getMessage());
        }
        return null;
    }

    public static int getIdentifier(UserHandle userHandle) {
        try {
            // When invokeMethod fails it returns null, and unboxing that null throws
            // NullPointerException, which is caught and gives -1.
            return (int) invokeMethod(userHandle, "getIdentifier", null, null);
        } catch (Throwable th) {
            Slog.w(TAG, "getIdentifier error: " + th.getMessage());
        }
        return -1;
    }

    public static int getUserId(int uid) {
        try {
            // Same unboxing path as getIdentifier: a failed lookup makes the cast throw and gives
            // -1.
            return (int) invokeStaticMethod(UserHandle.class, "getUserId", new Class[]{int.class}, new Object[]{uid});
        } catch (Throwable th) {
            Slog.w(TAG, "getUserId error: " + th.getMessage());
        }
        return -1;
    }

    public static int myUserId() {
        try {
            // A null result throws on unboxing and drops to the fallback below; for example uid
            // 1010123 divided by 100000 gives user 10.
            return (int) invokeStaticMethod(UserHandle.class, "myUserId", null, null);
        } catch (Throwable th) {
            Slog.w(TAG, "myUserId error: " + th.getMessage());
        }
        // Fallback: derive the user id from the uid range (100000 uids per user).
        return android.os.Process.myUid() / 100000;
    }

    public static UserHandle of(int uid) {
        try {
            // ActivityManagerReflect passes its user id straight through here; a failed call gives
            // null, and a value that is not a UserHandle makes the cast throw, which is caught and
            // also gives null.
            return (UserHandle) invokeStaticMethod(UserHandle.class, "of", new Class[]{int.class}, new Object[]{uid});
        } catch (Throwable th) {
            Slog.w(TAG, "of error: " + th.getMessage());
        }
        return null;
    }
}
