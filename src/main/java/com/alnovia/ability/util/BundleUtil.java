/*
 * Reads typed values from a possibly null Bundle and returns null instead of a default when a key
 * is absent or unreadable. Also holds key and method name strings. getString falls back to the
 * numeric readers, so a number stored under a key can still be read as text.
 */
package com.alnovia.ability.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bundle工具类
 *
 */
public class BundleUtil {
    private static final String TAG = "BundleUtil";

    public static final String KEY_ABILITIES = "abilities";

    public static final String KEY_ABILITY_CLIENT = "ability_client";

    public static final String KEY_ABILITY_SERVER = "ability_server";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_PID = "pid";
    public static final String KEY_REGISTER_CLIENT_RESULT = "registered";
    public static final String KEY_RESULT = "result";
    public static final String KEY_UID = "uid";
    public static final String KEY_ZIP = "zip";

    public static final String METHOD_GET_ABILITY_CLIENT = "getAbilityClient";
    public static final String METHOD_GET_ABILITY_SERVER = "getAbilityServer";
    public static final String METHOD_REGISTER_CLIENT = "registerAbilityClient";
    public static final String METHOD_TRANSPORT = "transport";

    @Nullable
    public static Boolean getBoolean(@Nullable Bundle bundle, @NonNull String key) {
        // containsKey tells a missing key apart from a stored false; getBoolean alone would return
        // false for both.
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }
        return bundle.getBoolean(key);
    }

    /**
     * 读取int值，不存在或读取失败时返回null
     */
    public static @Nullable Integer getInt(@Nullable Bundle bundle, @NonNull String key) {
        if (bundle == null) {
            return null;
        }
        try {
            // Integer.MIN_VALUE marks an absent value, so a stored MIN_VALUE also reads as null. A
            // value of another type makes Bundle.getInt return the default, which also gives null.
            int value = bundle.getInt(key, Integer.MIN_VALUE);
            return value == Integer.MIN_VALUE ? null : value;
        } catch (Throwable throwable) {
            Slog.d(TAG, "getInt for key: " + key + " error: " + throwable.getMessage());
        }
        return null;
    }

    /**
     * 读取long值，不存在或读取失败时返回null
     */
    public static @Nullable Long getLong(@Nullable Bundle bundle, @NonNull String key) {
        if (bundle == null) {
            return null;
        }
        try {
            // The same sentinel rule applies with Long.MIN_VALUE.
            long value = bundle.getLong(key, Long.MIN_VALUE);
            return value == Long.MIN_VALUE ? null : value;
        } catch (Throwable throwable) {
            Slog.d(TAG, "getLong for key: " + key + " error: " + throwable.getMessage());
        }
        return null;
    }

    public static @Nullable String getString(@Nullable Bundle bundle, @NonNull String key) {
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }

        String string = bundle.getString(key);
        // A present key with no usable string, such as a number, reaches the numeric readers. For
        // an int 1234 stored under "pid", getString returns null, getLong returns null on the type
        // mismatch and getInt returns 1234, so the result is "1234". An int result would override
        // a long one, but a key holds only one type.
        if (TextUtils.isEmpty(string)) {
            Long longValue = getLong(bundle, key);
            if (longValue != null) {
                string = longValue.toString();
            }
            Integer intValue = getInt(bundle, key);
            if (intValue != null) {
                string = intValue.toString();
            }
        }
        return string;
    }
}
