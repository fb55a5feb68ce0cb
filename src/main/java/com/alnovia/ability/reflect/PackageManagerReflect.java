/*
 * Resolves a service Intent for a given user by calling PackageManager.resolveServiceAsUser
 * through reflection, and falls back to the public resolveService when the user id is -1, the call
 * fails, or it returns no ResolveInfo. Null comes back when the fallback throws or resolveService
 * itself finds nothing.
 */
package com.alnovia.ability.reflect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alnovia.ability.util.Slog;

public class PackageManagerReflect extends ObjectReflect {

    private static final String TAG = "PackageManagerReflect";

    public static ResolveInfo resolveServiceAsUser(PackageManager packageManager, Intent intent, int flags, int userId) {
        // -1 is the value ActivityManagerReflect.getCurrentUser and UserHandleReflect return on a
        // failed lookup, so it skips the per-user attempt.
        if (userId != -1) {
            try {
                final Object obj = invokeMethod(packageManager,
                        "resolveServiceAsUser",
                        new Class[]{
                                Intent.class,
                                int.class,
                                int.class
                        },
                        new Object[]{
                                intent,
                                flags,
                                userId
                        }
                );
                // A null result, whether from a missing method or from no matching service, also
                // drops to the fallback, so a user with no match may still get the result of the
                // plain resolveService call.
                if (obj instanceof ResolveInfo) {
                    ResolveInfo resolveInfo = (ResolveInfo) obj;
                    Slog.d(TAG, "resolveServiceAsUser resolveInfo: " + resolveInfo);
                    return resolveInfo;
                }
            } catch (Throwable th) {
                Slog.w(TAG, "resolveServiceAsUser error: " + th.getMessage());
            }
        }
        try {
            ResolveInfo resolveInfo = packageManager.resolveService(intent, flags);
            Slog.d(TAG, "resolveService resolveInfo: " + resolveInfo);
            return resolveInfo;
        } catch (Throwable th) {
            Slog.w(TAG, "resolveService error: " + th.getMessage());
        }
        return null;
    }
}
