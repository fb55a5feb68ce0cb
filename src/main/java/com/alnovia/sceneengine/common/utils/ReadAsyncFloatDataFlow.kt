/*
 * Maps each Preferences snapshot from upstream to the Float stored under one key by wrapping the
 * downstream collector in a per-key reader, so the whole chain runs inside upstream's collect.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadAsyncFloatDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float
) : Flow<Float> {
    /**
     * Runs in the caller's coroutine and returns only when upstream completes; exceptions from
     * upstream are not caught here.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            ReadAsyncFloatDataCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncFloatDataCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The typed key is rebuilt from the string for each snapshot; an empty Preferences also
        // falls back to defaultValue.
        val actualValue = value[floatPreferencesKey(key)] ?: defaultValue
        collector.emit(actualValue)
    }
}
