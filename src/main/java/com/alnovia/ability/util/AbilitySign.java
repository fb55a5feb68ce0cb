/*
 * Classifies and compares ability signature strings. The domain checks test a fixed prefix, equals
 * can drop the "_event" and "_prop" markers before comparing, and parse strips one trailing
 * marker. All methods are static and keep no state, and the public constants are fixed signature
 * values.
 */
package com.alnovia.ability.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 能力签名工具类
 *
 */
public class AbilitySign {

    /**
     * Prefix tested by isCarAbility. Matching is case-sensitive and applies only at the start of
     * the string.
     */
    private static final String CAR_ABILITY_SIGN_PREFIX = "car_";

    /**
     * 签名：使会话失效
     */
    public static final String INVALIDATE_SESSION = "acapi__invalidate_session";

    private static final String IOT_ABILITY_SIGN_PREFIX = "iot_";

    /**
     * 签名：登录状态变更
     */
    public static final String LOGIN_STATE_CHANGED = "acapi__login_state_changed";

    /**
     * 签名：权限状态变更
     */
    public static final String PERMISSION_STATE_CHANGED = "acapi__permission_state_changed";

    /**
     * 签名：会话是否存活
     */
    public static final String IS_SESSION_ALIVE = "acapi__is_session_alive";

    private static final String PHONE_ABILITY_SIGN_PREFIX = "phone_";

    /**
     * 签名：flk客户端状态变更
     */
    public static final String ABILITY_FLK_CLIENT_STATE_CHANGE = "acapi__ability_flk_client_state_change";
    /**
     * 签名：service状态变更
     */
    public static final String ABILITY_SERVICE_STATE_CHANGE = "acapi__ability_service_state_change";

    /**
     * 判断两个能力签名是否相同
     *
     * @param ability1 能力签名
     * @param ability2 能力签名
     * @param isParse  是否忽略"_event"、"_prop"后缀
     * @return 是否相同
     */
    public static boolean equals(@Nullable String ability1, @Nullable String ability2, boolean isParse) {
        // 任意一个为空，返回false
        if (TextUtils.isEmpty(ability1) || TextUtils.isEmpty(ability2)) {
            // Two empty or null signatures count as different, so equals(null, null, x) returns
            // false.
            return false;
        }

        if (isParse) {
            // replace removes the markers anywhere in the string, not only at the end. With
            // isParse, "iot_lamp_event" and "iot_lamp_prop" both become "iot_lamp" and compare
            // equal.
            ability1 = ability1.replace("_event", "").replace("_prop", "");
            ability2 = ability2.replace("_event", "").replace("_prop", "");
        }
        return TextUtils.equals(ability1, ability2);
    }

    /**
     * 判断能力签名是否为车联网领域
     *
     * @param ability 能力签名
     * @return 是否为车联网领域
     */
    public static boolean isCarAbility(@Nullable String ability) {
        // 能力签名为空或者不以某个前缀开头的话，返回false
        return !TextUtils.isEmpty(ability) && ability.startsWith(CAR_ABILITY_SIGN_PREFIX);
    }

    /**
     * 判断能力签名是否为物联网领域
     *
     * @param ability 能力签名
     * @return 是否为物联网领域
     */
    public static boolean isIotAbility(@Nullable String ability) {
        // 能力签名为空或者不以某个前缀开头的话，返回false
        return !TextUtils.isEmpty(ability) && ability.startsWith(IOT_ABILITY_SIGN_PREFIX);
    }

    /**
     * 判断能力签名是否为手机领域
     *
     * @param ability 能力签名
     * @return 是否为手机领域
     */
    public static boolean isPhoneAbility(@Nullable String ability) {
        // 能力签名为空或者不以某个前缀开头的话，返回false
        return !TextUtils.isEmpty(ability) && ability.startsWith(PHONE_ABILITY_SIGN_PREFIX);
    }

    /**
     * Strips one trailing marker. ability must be non-null, or endsWith throws
     * NullPointerException.
     */
    public static String parse(String ability) {
        String event = "_event";
        String prop = "_prop";
        String parseAbility = ability;
        // The "_prop" check runs first, so "x_event_prop" yields "x_event" and at most one marker
        // is removed.
        if (parseAbility.endsWith(prop)) {
            // 5 and 6 are the lengths of "_prop" and "_event". For example, "iot_lamp_event" drops
            // 6 characters and becomes "iot_lamp".
            parseAbility = parseAbility.substring(0, parseAbility.length() - 5);
        } else if (parseAbility.endsWith(event)) {
            parseAbility = parseAbility.substring(0, parseAbility.length() - 6);
        }
        return parseAbility;
    }
}
