/*
 * Builds a tracking event's payload from its name, its parameter map and the current session;
 * subclasses extend buildParams by adding to the super result.
 */
package event

import com.alnovia.auto.data.sdk.SessionController
import com.alnovia.auto.data.sdk.utils.log.SdkLog
import eventdata.EventAttrib
import eventdata.EventData
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 埋点事件类
 */
open class BaseEvent(val name: String) {

    @JvmField
    var params: Map<String, Any> = ConcurrentHashMap()

    open fun buildParams(): EventData {
        return EventData().apply {
            put("value", params)
            put("event_attrib", EventAttrib.DEFAULT)
            put("name", name)
            put("time", System.currentTimeMillis())
            put("source", SessionController.current?.source ?: "")
            // The id is created lazily under a lock on the controller, so concurrent builds here
            // don't each generate a different UUID; with no controller, sid is an empty string.
            put("sid", SessionController.current?.let { controller ->
                synchronized(controller) {
                    if (controller.sessionId == null) {
                        controller.sessionId = UUID.randomUUID().toString()
                        SdkLog.debug(
                            "SessionController",
                            "generate a sessionId: " + controller.sessionId
                        )
                    }
                    controller.sessionId
                }
            } ?: "")
            put("event_id", "1")
        }
    }

    /**
     * Null or empty input keeps the existing map; otherwise the given map is stored as is.
     */
    fun setParams(inParams: Map<String, Any>?) {
        inParams?.let {
            if (it.isNotEmpty()) {
                params = it
            }
        }
    }
}
