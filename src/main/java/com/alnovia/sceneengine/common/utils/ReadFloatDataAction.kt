/*
 * Copies the float stored under a key into a shared FloatRef that the caller owns.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlin.jvm.internal.Ref

class ReadFloatDataAction(
    private val resultValue :  Ref.FloatRef,
    private val key :String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean{
        // When the key is absent, the ref keeps its prior element, so a preset 1.5f stays 1.5f.
        resultValue.element = preferences[floatPreferencesKey(key)]?:resultValue.element
        return true
    }
}
