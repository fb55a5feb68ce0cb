/*
 * Writes one boolean into MutablePreferences under a key built from the stored name.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Stores [value] under the boolean key [key].
 */
class SaveAsyncBooleanAction(
    private val key :String,
    private val value:Boolean
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // The assignment replaces any boolean already stored under this key.
        preferences[
            booleanPreferencesKey(
                key
            )
        ] = value
    }
}
