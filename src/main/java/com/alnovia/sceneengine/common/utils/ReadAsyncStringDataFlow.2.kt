package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the preferences emitted by [source] to the string stored under [key].
 */
class ReadAsyncStringDataFlow(
    private val source: Flow<Preferences>,
    private val key :String,
    private val dataDefault:String
) : Flow<String> {
    /**
     * Every collect call starts a new collection of source, so each collector sees the full
     * sequence of emissions.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ReadAsyncStringDataCollector(collector,key,dataDefault))
    }
}
