package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Copies the boolean stored under [key] into [resultValue], keeping its value when the key is absent.
 */
class ReadBooleanAction(
    private val resultValue : Ref.BooleanRef,
    private val key:String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean {
        val storedValue = preferences[
            booleanPreferencesKey(
                key
            )
        ]
        // An absent key leaves resultValue unchanged, so whatever the caller put there first
        // serves as the default.
        resultValue.element = storedValue?:resultValue.element
       return true
    }
}
