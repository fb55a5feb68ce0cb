package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Copies the string set stored under [key] into [resultValue], or [defaultValue] when the key is absent.
 */
class ReadSetStringAction(
    private val resultValue: Ref.ObjectRef<Set<String>>,
    private val key :String,
    private val defaultValue: Set<String>
) {
    suspend operator fun invoke(preferences: Preferences): Boolean{
        // Unlike the numeric readers, an absent key overwrites resultValue with defaultValue,
        // discarding what it held before.
        resultValue.element = preferences[stringSetPreferencesKey(key)]?:defaultValue
        return true
    }
}
