/*
 * Turns a Preferences stream into a stream of one string-set setting: collect wraps the subscriber
 * in a reader that looks up the key in every snapshot and passes the set, or the default set,
 * along.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadAsyncStringSetFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Set<String>
) : Flow<Set<String>> {
    /**
     * Completion and cancellation come from upstream; this flow adds no buffering or extra context
     * switch.
     */
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(
            ReadAsyncStringSetCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncStringSetCollector(
    private val collector: FlowCollector<Set<String>>,
    private val key: String,
    private val defaultValue: Set<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An empty set stored under key is present and is emitted as is; the same defaultValue
        // instance is emitted for every snapshot lacking the key.
        val actualValue = value[stringSetPreferencesKey(key)] ?: defaultValue
        collector.emit(actualValue)
    }
}
