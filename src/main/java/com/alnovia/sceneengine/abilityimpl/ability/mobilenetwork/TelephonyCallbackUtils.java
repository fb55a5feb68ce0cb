/*
 * Casts an untyped callback to TelephonyCallback; any other type throws ClassCastException, and
 * null passes through.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork;

import android.telephony.TelephonyCallback;

public abstract class TelephonyCallbackUtils {
    public static TelephonyCallback asTelephonyCallback(Object callback) {
        return (TelephonyCallback) callback;
    }
}
