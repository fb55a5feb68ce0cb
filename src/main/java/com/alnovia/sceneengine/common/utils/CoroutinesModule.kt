/*
 * Builds coroutine scopes on a SupervisorJob, so one failed child does not cancel its siblings or
 * the scope; applicationScope is one such scope on Dispatchers.Default, shared through this
 * object.
 */
package com.alnovia.sceneengine.common.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutinesModule {
    val applicationScope = providesCoroutineScope(Dispatchers.Default)

    fun providesCoroutineScope(dispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(SupervisorJob() + dispatcher)
    }
}
