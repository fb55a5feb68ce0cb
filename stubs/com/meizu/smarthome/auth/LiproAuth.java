/*
 * Stand-in for the phone maker's smart-home (Lipro) auth SDK (com.meizu.smarthome.auth, not served by
 * any registry). The Lipro app that grants the authorisation is another program and is not rebuilt:
 * when its package is not installed, a request fails with the SDK's "app not installed" code; when it
 * is (a test installs it through the package manager), the user's grant is kept here. The observers
 * are kept for the app, which alone changes a grant or a sign-in.
 */
package com.meizu.smarthome.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meizu.smarthome.auth.observer.AuthStateObserver;
import com.meizu.smarthome.auth.observer.LoginStateObserver;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiproAuth {
    public static final String LIPRO_PACKAGE = "com.meizu.smarthome";
    public static final int ERROR_APP_UNINSTALL = 10002;

    private static final CopyOnWriteArrayList<AuthStateObserver> authObservers = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<LoginStateObserver> loginObservers = new CopyOnWriteArrayList<>();
    private static String grantedBizId;

    private LiproAuth() {
    }

    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(LIPRO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks the Lipro app to authorise this app; the answer goes to the callback. */
    public static void requestAuth(Context context, ILiproAuthCallback callback) {
        if (!isAppInstalled(context)) {
            callback.onError(ERROR_APP_UNINSTALL, "Lipro app not installed");
            return;
        }
        synchronized (LiproAuth.class) {
            if (grantedBizId == null) {
                grantedBizId = UUID.randomUUID().toString();
            }
        }
        callback.onAuthResult(grantedBizId);
    }

    /** Whether the user's grant for bizId still stands. */
    public static synchronized boolean isAuthorized(Context context, String bizId) {
        return bizId != null && !bizId.isEmpty() && bizId.equals(grantedBizId) && isAppInstalled(context);
    }

    public static void registerAuthStateObserver(AuthStateObserver observer) {
        authObservers.addIfAbsent(observer);
    }

    public static void unregisterAuthStateObserver(AuthStateObserver observer) {
        authObservers.remove(observer);
    }

    public static void registerLoginStateObserver(LoginStateObserver observer) {
        loginObservers.addIfAbsent(observer);
    }

    public static void unregisterLoginStateObserver(LoginStateObserver observer) {
        loginObservers.remove(observer);
    }
}
