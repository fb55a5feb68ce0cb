package com.alnovia.sceneengine.common.utils

import kotlinx.coroutines.flow.FlowCollector

/** Passes an upstream failure and the downstream collector on to the store's error handling. */
internal suspend fun <T> DataStorePreferences.handleCollectorError(cause:Throwable, collector: FlowCollector<T>) {
    // Does nothing itself; all handling comes from checkCollectorAction.
    checkCollectorAction(cause, collector)
}
