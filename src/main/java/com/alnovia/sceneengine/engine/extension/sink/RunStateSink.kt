/*
 * Siddhi sink that watches run-state events. When the second data field of the first event equals
 * STATE_LIMIT, it shows a short frequency-limit Toast on the main thread. Any other state code is
 * read and then ignored.
 */
package com.alnovia.sceneengine.engine.extension.sink

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.extension.sink.scope.ScopeSink
import io.siddhi.core.config.SiddhiAppContext
import io.siddhi.core.event.Event
import io.siddhi.core.stream.ServiceDeploymentInfo
import io.siddhi.core.util.config.ConfigReader
import io.siddhi.core.util.snapshot.state.State
import io.siddhi.core.util.snapshot.state.StateFactory
import io.siddhi.core.util.transport.DynamicOptions
import io.siddhi.core.util.transport.OptionHolder
import io.siddhi.query.api.definition.StreamDefinition

class RunStateSink : ScopeSink<State>() {
    /**
     * Run-state codes compared against the event data; in this class only STATE_LIMIT (-3) leads
     * to any action.
     */
    companion object {
        const val STATE_RUNNING = 0
        const val STATE_FINISH = 1
        const val STATE_DROP = -1
        const val STATE_FILTER_FAIL = -2
        const val STATE_LIMIT = -3
    }

    /**
     * Handler on the main looper, created on first use, so that the Toast is shown on the UI
     * thread.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun getSupportedDynamicOptions(): Array<String> {
        return arrayOf()
    }

    override fun getSupportedInputEventClasses(): Array<Class<Any>> {
        return arrayOf(Any::class.java)
    }

    override fun init(
        outputStreamDefinition: StreamDefinition?,
        optionHolder: OptionHolder?,
        sinkConfigReader: ConfigReader?,
        siddhiAppContext: SiddhiAppContext?
    ) = null

    override fun publish(payload: Any?, dynamicOptions: DynamicOptions?, state: State?) {
        try {
            (payload as? Array<Event>)?.get(0)?.data?.get(1)?.let {
                if (it as Int == STATE_LIMIT) {
                    handler.post{
                        Toast.makeText(BaseApplication.appContext, "超过频次限制", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These no-ops replace the ScopeSink versions, so sourceScope is never created for this sink.
     */
    override fun connect() {}

    override fun disconnect() {}

    override fun destroy() {}

    override fun exposeServiceDeploymentInfo(): ServiceDeploymentInfo? {
        return null
    }
}
