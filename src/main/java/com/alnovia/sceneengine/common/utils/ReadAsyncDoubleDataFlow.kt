/*
 * Turns a stream of DataStore Preferences snapshots into a stream of one Double setting by giving
 * each snapshot to a collector that reads the key and forwards the result downstream.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: nothing is read until collect is called, and each collect call starts its own
 * collection of upstream.
 */
class ReadAsyncDoubleDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(
            ReadAsyncDoubleDataCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}

// Emits the value stored under key, or defaultValue when it is absent.
class ReadAsyncDoubleDataCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // With no entry and defaultValue 1.5, 1.5 is emitted; each upstream snapshot yields
        // exactly one emission, even when the value has not changed.
        val actualValue = value[doublePreferencesKey(key)] ?: defaultValue
        collector.emit(actualValue)
    }
}
