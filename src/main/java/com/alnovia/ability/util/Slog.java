/*
 * Routes all log calls to Android `Log` under one shared tag, moving the caller's tag into the
 * message text. `getTag` prefixes that text with a short package name once one is set. `init` and
 * `setClientPackageName` overwrite the static tag and package name, affecting all later log lines
 * in the process.
 */
package com.alnovia.ability.util;

import android.text.TextUtils;
import android.util.Log;

import com.alnovia.ability.reflect.UserHandleReflect;

@SuppressWarnings("unused")
public class Slog {

    private static String TAG = "Ability.Client_2.1.0";
    private static String PACKAGE_NAME = "";

    public static void d(String tag, String msg) {
        Log.d(TAG, getTag(tag) + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, getTag(tag) + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, getTag(tag) + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, getTag(tag) + msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(TAG, getTag(tag) + msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG, getTag(tag) + msg, t);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(TAG, getTag(tag) + msg, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(TAG, getTag(tag) + msg, t);
    }

    /**
     * Messages up to 300 characters are logged in one line; longer ones are split into
     * 300-character pieces, each repeating the header. For example, 650 characters give pieces of
     * 300, 300 and 50.
     */
    public static void dIfToLong(String tag, String header, String jsonString) {
        if (jsonString.length() <= 300) {
            Log.d(TAG, getTag(tag) + header + ":" + jsonString);
        } else {
            for (int i = 0; i < jsonString.length(); i += 300) {
                int end = Math.min((i + 300), jsonString.length());
                Log.d(TAG, getTag(tag) + header + ":" + jsonString.substring(i, end));
            }
        }
    }

    private static String getTag(String tag) {
        // Until `setClientPackageName` stores a non-empty name, the message prefix is just "tag:
        // ".
        if (TextUtils.isEmpty(PACKAGE_NAME)) {
            return tag + ": ";
        } else {
            return PACKAGE_NAME + ": " + tag + ": ";
        }
    }

    /**
     * With user id 10, `init("X", "Y")` gives the tag "X.u10_Y"; when the user id is -1, the tag
     * is "X_Y".
     */
    public static void init(String prefix, String suffix) {
        int userId = UserHandleReflect.myUserId();
        if (userId != -1) {
            TAG = prefix + ".u" + userId + "_" + suffix;
        } else {
            TAG = prefix + "_" + suffix;
        }
    }

    public static void setClientPackageName(String packageName) {
        int userId = UserHandleReflect.myUserId();
        if (userId != -1) {
            // The tag is rewritten before the early return below, so even the server packages get
            // the per-user tag.
            TAG = "Ability.Client.u" + userId + "_2.1.0";
        }
        // Null and the two server package names leave `PACKAGE_NAME` unchanged, so their lines
        // carry no package prefix.
        if (packageName == null || PkgUtil.isCar(packageName)
                || PkgUtil.isPhone(packageName)) {
            return;
        }
        // Keeps the part after the last dot, so "com.example.demo" becomes "demo". A name without
        // a dot, or with its only dot first, is kept whole. A name ending in a dot yields an empty
        // name, and `getTag` then falls back to no prefix.
        int index = packageName.lastIndexOf(".");
        if (index > 0) {
            PACKAGE_NAME = packageName.substring(index + 1);
        } else {
            PACKAGE_NAME = packageName;
        }
    }
}
