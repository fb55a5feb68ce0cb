package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Copies the long stored under [key] into [resultValue], keeping its value when the key is absent.
 */
class ReadLongAction(
    private val resultValue : Ref.LongRef,
    private val key :String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean {
         // The result is true even when key is absent; resultValue then keeps its earlier value.
         resultValue.element = preferences[longPreferencesKey(key)]?:resultValue.element
        return true
    }
}
