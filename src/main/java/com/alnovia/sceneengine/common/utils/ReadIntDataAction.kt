/*
 * Copies the int stored under a key into an IntRef that the caller owns.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

class ReadIntDataAction(
    private val resultValue : Ref.IntRef,
    private val key :String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean{
        resultValue.element = preferences[intPreferencesKey(key)]?:resultValue.element
        // Returns true every time, since the ref carries the result.
        return true
    }
}
