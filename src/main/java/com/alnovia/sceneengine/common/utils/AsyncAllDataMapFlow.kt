package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow of preferences snapshots to a flow of their key/value maps. */
class AsyncAllDataMapFlow(private val source:Flow<Preferences> ) :Flow<Map<Preferences.Key<*>, Any>>{
    override suspend fun collect(collector: FlowCollector<Map<Preferences.Key<*>, Any>>) {
        // Each collect wraps the caller's collector anew, so separate collections share no state.
        source.collect(AsyncAllDataMapCollector(collector))
    }
}
