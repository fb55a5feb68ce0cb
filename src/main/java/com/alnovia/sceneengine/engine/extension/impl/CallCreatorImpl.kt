/*
 * Supplies callers that run tasks on the IO dispatcher, each caller inside its own coroutine
 * scope. A CoroutineCaller's scope uses a SupervisorJob, so one failing task does not cancel its
 * siblings; cancel cancels the scope's coroutines, which stops tasks not yet started but does not
 * interrupt a Runnable already running.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.elsaza.sse.scene.engine.sdk.common.ICallCreator
import com.elsaza.sse.scene.engine.sdk.common.ICaller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CallCreatorImpl : ICallCreator<Any, Any> {
    override fun createCaller(): ICaller<Any, Any> {
        return CoroutineCaller()
    }

    class CoroutineCaller : ICaller<Any, Any> {
        private var sourceScope: CoroutineScope? = CoroutineScope(SupervisorJob())
        override fun cancel() {
            sourceScope?.let {
                it.cancel()
            }
            // Nulling the scope makes later run and cancel calls do nothing.
            sourceScope = null
        }

        override fun run(task: Runnable?) {
            sourceScope?.let { scope ->
                scope.launch(Dispatchers.IO) {
                    task?.run()
                }
            }
        }
    }
}
