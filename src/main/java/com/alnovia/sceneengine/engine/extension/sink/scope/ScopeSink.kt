/*
 * Base sink that gives subclasses a coroutine scope lasting from connect to disconnect.
 */
package com.alnovia.sceneengine.engine.extension.sink.scope

import io.siddhi.core.stream.output.sink.Sink
import io.siddhi.core.util.snapshot.state.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ScopeSink<T : State>: Sink<T>() {
    var sourceScope: CoroutineScope? = null

    override fun connect() {
        // SupervisorJob stops one failed child coroutine from cancelling the others, and each
        // connect builds a new scope.
        sourceScope = CoroutineScope(SupervisorJob())
    }

    override fun disconnect() {
        sourceScope?.cancel()
    }
}
