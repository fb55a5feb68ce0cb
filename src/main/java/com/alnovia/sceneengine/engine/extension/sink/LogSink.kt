/*
 * Siddhi output sink that writes every published event to the xlog Log as one line of text. init
 * reads the static prefix and priority options once and stores them in fields. publish formats the
 * payload behind that prefix and passes it to logMessage, which maps the stored priority to Log.i,
 * d, w or e. The sink keeps no per-event state, and its connect, disconnect and destroy methods do
 * nothing.
 */
package com.alnovia.sceneengine.engine.extension.sink

import com.tencent.mars.xlog.Log
import io.siddhi.core.config.SiddhiAppContext
import io.siddhi.core.stream.ServiceDeploymentInfo
import io.siddhi.core.stream.output.sink.Sink
import io.siddhi.core.util.config.ConfigReader
import io.siddhi.core.util.snapshot.state.State
import io.siddhi.core.util.snapshot.state.StateFactory
import io.siddhi.core.util.transport.DynamicOptions
import io.siddhi.core.util.transport.OptionHolder
import io.siddhi.query.api.definition.StreamDefinition
import java.util.Locale

class LogSink : Sink<State>() {
    companion object {
        private const val TAG = "LogSink"
        private const val PREFIX = "prefix"
        private const val PRIORITY = "priority"
    }

    enum class LogPriority {
        DEBUG, INFO, WARN, ERROR
    }

    private var logPrefix: String? = null
    private var logPriority: LogPriority? = null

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
    ): StateFactory<State>? {
        outputStreamDefinition?.apply {
            // The prefix is the app name, then " : ", then the prefix option, or the stream id
            // when that option is absent; for example app A with stream Out gives "A : Out".
            logPrefix = siddhiAppContext?.name + " : " + optionHolder?.validateAndGetStaticValue(
                PREFIX, id
            )
            // The priority defaults to INFO and is upper-cased before lookup, so "warn" selects
            // WARN, while a name outside the enum makes valueOf throw.
            logPriority =
                LogPriority.valueOf(
                    optionHolder?.validateAndGetStaticValue(PRIORITY, "INFO")!!.uppercase(
                        Locale.getDefault()
                    )
                )
        }
        // Returning null asks Siddhi for no state factory for this sink.
        return null
    }

    override fun publish(payload: Any?, dynamicOptions: DynamicOptions?, state: State?) {
        // Arrays are printed element by element, so the payload [1, x] logs as "A : Out : [1, x]"
        // instead of an array reference.
        logMessage(logPriority, if (payload is Array<*>) {
            "$logPrefix : ${payload.contentDeepToString()}"
        } else {
            "$logPrefix : $payload"
        })
    }

    private fun logMessage(logPriority: LogPriority?, message: String) {
        // A null priority logs nothing; the priority stays null when init received no stream
        // definition.
        when (logPriority) {
            LogPriority.INFO -> {
                Log.i(TAG, message)
            }

            LogPriority.DEBUG -> {
                Log.d(TAG, message)
            }

            LogPriority.WARN -> {
                Log.w(TAG, message)
            }

            LogPriority.ERROR -> {
                Log.e(TAG, message)
            }

            else -> {}
        }
    }

    override fun connect() {}

    override fun disconnect() {}

    override fun destroy() {}

    override fun exposeServiceDeploymentInfo(): ServiceDeploymentInfo? {
        return null
    }
}
