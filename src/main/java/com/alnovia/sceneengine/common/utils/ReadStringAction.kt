package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Copies the string stored under [key] into [resultValue], or [defaultValue] when the key is absent.
 */
class ReadStringAction(
    private val resultValue :  Ref.ObjectRef<String>,
    private val key :String,
    private val defaultValue :String
) {
    suspend operator fun invoke(preferences: Preferences): Boolean{
        // An absent key replaces resultValue with defaultValue rather than keeping the value it
        // held before.
        resultValue.element = preferences[stringPreferencesKey(key)]?:defaultValue
        return true
    }
}
