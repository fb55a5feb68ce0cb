/*
 * Creates one HttpEventListener per OkHttp call through the factory it hands out and keeps every
 * listener in a list. It sends a usage report when a listener signals a transport failure by id,
 * or when a caller reports a logic error for a URL. Each lookup removes the listener it matches,
 * so a listener is reported at most once, and remove drops one without reporting. List access is
 * synchronized on this object, while reports are built and sent on an IO coroutine.
 */
package com.alnovia.sceneengine.common.network

import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener

object HttpEventListenerManager {

    private const val USAGE_HTTP_ERROR_EVENT = "http_error"

    private const val USAGE_LOGIC_ERROR_EVENT = "http_logic_error"

    private const val USAGE_PAGE_NAME = ""

    /**
     * Listeners stay here from call creation until remove, reportHttpError or reportLogicError
     * takes them out.
     */
    private val mEventListeners = LinkedList<HttpEventListener>()

    private val mEventListenerFactory = object : EventListener.Factory{
        // OkHttp calls this once per new call, so each call gets its own listener through the
        // synchronized addListener.
        override fun create(call: Call): EventListener {
            return addListener(call)
        }
    }

    private fun report(listener: HttpEventListener, event: String, params: Map<String, String>) {
        // Each report starts a new IO coroutine, and the listener's figures are read when it runs.
        // Keys in params overwrite same-named basic figures. Missing network or OS values become
        // empty strings.
        CoroutineScope(Dispatchers.IO).launch {
            val reportParams = listener.getBasicParams()
            reportParams.putAll(params)
            reportParams["network"] = NetworkUtils.getNetworkInfo() ?: ""
            reportParams["os"] = SystemPropertyUtils.getSystemDisplayVersion() ?: ""
            PhoneUsageStatsProxy.reportData(
                event,
                USAGE_PAGE_NAME,
                reportParams
            )
        }
    }

    @Synchronized
    fun addListener(call: Call): EventListener {
        val listener = HttpEventListener(call)
        mEventListeners.add(listener)
        return listener
    }

    fun getEventListenerFactory(): EventListener.Factory = mEventListenerFactory

    @Synchronized
    fun remove(url:String) {
        // Only the first listener with this URL is removed; any others for the same URL stay in
        // the list.
        for (item in mEventListeners) {
            if (item.url == url) {
                mEventListeners.remove(item)
                // Returning straight after the removal means the iterator is not advanced once the
                // list has changed.
                return
            }
        }
    }

    @Synchronized
    fun reportHttpError(id:Long,msg:String) {
        var listener:HttpEventListener?=null
        // Ids are unique per listener, so at most one entry can match; an unknown id leads to no
        // report.
        for (item in mEventListeners) {
            if (item.id == id) {
                listener = item
                mEventListeners.remove(item)
                break
            }
        }

        if (listener != null) {
            report(
                listener,
                USAGE_HTTP_ERROR_EVENT,
                mapOf("url" to listener.url, "msg" to msg)
            )
        }
    }

    @Synchronized
    fun reportLogicError(url:String, reqId:String, code:Int, msg:String) {
        var listener:HttpEventListener?=null
        for (item in mEventListeners) {
            // Matched by URL, so when several calls to the same URL are pending, the one added
            // earliest is taken and reported.
            if (item.url == url) {
                listener = item
                mEventListeners.remove(item)
                break
            }
        }

        if (listener != null) {
            report(
                listener,
                USAGE_LOGIC_ERROR_EVENT,
                mapOf("url" to listener.url, "reqId" to reqId, "code" to code.toString(), "msg" to msg)
            )
        }
    }
}
