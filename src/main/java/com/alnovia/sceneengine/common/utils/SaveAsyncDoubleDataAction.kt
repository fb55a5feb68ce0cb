/*
 * Writes a fixed double into MutablePreferences under a typed double key.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey

/**
 * Stores [value] under the double key [key].
 */
class SaveAsyncDoubleDataAction(
    val key :String,
    val value : Double) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Overwrites any existing double stored under the same key.
        preferences[
            doublePreferencesKey(key)] = value
    }
}
