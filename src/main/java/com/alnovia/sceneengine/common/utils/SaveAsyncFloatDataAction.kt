/*
 * Writes a fixed float into MutablePreferences under a typed float key.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

/**
 * Stores [value] under the float key [key].
 */
class SaveAsyncFloatDataAction(
    val key :String,
    val value :Float
) {
    suspend operator fun invoke(preferences: MutablePreferences){
        // Overwrites any float already stored under this key name.
        preferences[
            floatPreferencesKey(key)] = value
    }
}
