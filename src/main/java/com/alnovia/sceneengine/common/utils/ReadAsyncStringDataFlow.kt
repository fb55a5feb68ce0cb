/*
 * Reads one String preference from each Preferences snapshot and re-emits it as a Flow<String>,
 * falling back to a given default; collecting the outer flow drives the inner collector.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadAsyncStringDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String
) : Flow<String> {
    /**
     * The downstream collector is wrapped once per collect call, so concurrent collectors each get
     * their own reader.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            ReadAsyncStringDataCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncStringDataCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An empty string stored under key counts as present and is emitted; only a missing entry
        // gives defaultValue.
        val actualValue = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(actualValue)
    }
}
