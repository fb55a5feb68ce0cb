package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Copies the double stored under [key] into [resultValue], keeping its value when the key is absent.
 */
class ReadDoubleDataAction(
    val resultValue :  Ref.DoubleRef,
    val key :String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean{
        // A missing key keeps resultValue as it was, so its initial value acts as the default.
        resultValue.element = preferences[doublePreferencesKey(key)]?:resultValue.element
       return true
    }
}
