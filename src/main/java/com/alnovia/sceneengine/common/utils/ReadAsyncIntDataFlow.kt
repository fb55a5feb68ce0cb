/*
 * Exposes one Int preference as a Flow: each snapshot from upstream is read at key, and the value
 * found, or the default, is sent to the subscriber.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only configuration; no value is cached between snapshots, so every collection reads fresh
 * from what upstream sends.
 */
class ReadAsyncIntDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            ReadAsyncIntDataCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncIntDataCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val actualValue = value[intPreferencesKey(key)] ?: defaultValue
        // This emit suspends upstream's collection until downstream has taken the value, so a slow
        // consumer slows the reading.
        collector.emit(actualValue)
    }
}
