/*
 * Tells whether a context is shown in window mode by calling WindowManagerExt.isWindowMode
 * reflectively with the display id, the constant 11 and a window token. Activities take their
 * token from getActivityToken and other contexts from Context.getToken, both found by reflection.
 * Each failure along the way is logged and reported as false.
 */
package com.alnovia.ability.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Display;

import flyme.view.WindowManagerExt;

import java.lang.reflect.Method;

public class WindowUtil {

    private static final String TAG = "WindowUtil";

    /**
     * Only contexts with a display are queried. A null display returns false without a call, and a
     * context that cannot provide a display throws from getDisplay, which the catch also turns
     * into false.
     */
    public static boolean isWindowMode(Context context) {
        if (context instanceof Activity) {
            return isActivityWindowMode((Activity) context);
        }
        try {
            // Initializes WindowManagerExt before the reflective calls
            int versionCode = WindowManagerExt.VERSION_CODE;
            Method getInstanceMethod = WindowManagerExt.class.getMethod("getInstance", Context.class);
            Object windowManagerExt = getInstanceMethod.invoke(null, context);
            Method isWindowModeMethod = WindowManagerExt.class.getMethod("isWindowMode", WINDOW_MODE_PARAMS);
            isWindowModeMethod.setAccessible(true);
            int displayId = 0;
            Display display = context.getDisplay();
            if (display != null) {
                displayId = display.getDisplayId();
                Method getToken = Context.class.getMethod("getToken");
                getToken.setAccessible(true);
                IBinder token = (IBinder) getToken.invoke(context);
                return (Boolean) isWindowModeMethod.invoke(windowManagerExt, displayId, 11,
                        token);
            }
        } catch (Throwable t) {
            Slog.w(TAG, "isWindowMode error", t);
        }
        return false;
    }

    /**
     * Parameter types of isWindowMode, matching the display id, the constant and the token that
     * both callers pass.
     */
    private static final Class<?>[] WINDOW_MODE_PARAMS = new Class[]{
            int.class,
            int.class,
            IBinder.class
    };


    /**
     * activity.getDisplay is used without a null check, so a missing display throws and ends in
     * false; a null result from isWindowMode also throws when unboxed and gives false.
     */
    private static boolean isActivityWindowMode(final Activity activity) {
        try {
            // Initializes WindowManagerExt before the reflective calls
            int versionCode = WindowManagerExt.VERSION_CODE;
            Method getInstanceMethod = WindowManagerExt.class.getMethod("getInstance", Context.class);
            Object windowManagerExt = getInstanceMethod.invoke(null, activity);
            Method isWindowModeMethod = WindowManagerExt.class.getMethod("isWindowMode", WINDOW_MODE_PARAMS);
            isWindowModeMethod.setAccessible(true);
            int displayId = activity.getDisplay().getDisplayId();
            Method method = Activity.class.getMethod("getActivityToken");
            method.setAccessible(true);
            IBinder token = (IBinder) method.invoke(activity);
            return (Boolean) isWindowModeMethod.invoke(windowManagerExt, displayId, 11,
                    token);
        } catch (Throwable t) {
            Slog.w(TAG, "isWindowMode error", t);
        }
        return false;
    }
}
