package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/** Forwards each preferences snapshot downstream as its key/value map. */
class AllDataMapCollector(private val collector: FlowCollector<Map<Preferences.Key<*>, Any>>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // One map per snapshot, in arrival order; an empty store emits an empty map.
        collector.emit(value.asMap())
    }
}
