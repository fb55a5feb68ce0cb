package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/** Emits the boolean stored under [key], or [defaultValue] when it is absent. */
class ReadBooleanMapCollector( private val collector: FlowCollector<Boolean>,
private val key:String,
private val defaultValue:Boolean) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields defaultValue, so downstream cannot tell a stored default from a
        // missing entry.
        collector.emit(value.get(booleanPreferencesKey(key)) ?: defaultValue)
    }
}
