package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow of preferences snapshots to the boolean stored under [key]. */
class ReadBooleanMapFlow(private val source:Flow<Preferences>,
private val key:String,
private val defaultValue:Boolean) :Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every snapshot yields one value, so an unchanged boolean is emitted again when other
        // keys change.
        source.collect(ReadBooleanMapCollector(collector,key,defaultValue))
    }
}
