/*
 * Adapts a stream of Preferences snapshots into a stream of the Long stored under one key, with
 * the collector class doing the lookup and forwarding for each snapshot.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Repeated values are not filtered out, so downstream sees one Long for every snapshot upstream
 * produces.
 */
class ReadAsyncLongDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            ReadAsyncLongDataCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncLongDataCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // With the key absent and defaultValue 0L, 0L is emitted rather than null, so downstream
        // never receives null.
        val actualValue = value[longPreferencesKey(key)] ?: defaultValue
        collector.emit(actualValue)
    }
}
