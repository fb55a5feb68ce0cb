/*
 * Records wall-clock timestamps for the phases of one OkHttp call as OkHttp invokes its event
 * callbacks, then turns them into phase durations for reporting. Start callbacks store the current
 * time and most end callbacks do too; for proxy selection, DNS and TLS, the end callback instead
 * replaces the start stamp in the same field with the elapsed milliseconds. Each of the four
 * failure callbacks stamps the end of its phase and then passes this listener's id to
 * HttpEventListenerManager, which finds the listener, removes it and reports its getBasicParams
 * figures with the error. A field can therefore hold a timestamp or a duration, depending on which
 * callbacks have run so far.
 */
package com.alnovia.sceneengine.common.network

import com.tencent.mars.xlog.Log
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class HttpEventListener(call: Call) : EventListener() {
    /**
     * Set by callEnd or callFailed; while it is still 0, getBasicParams takes the whole duration
     * from responseEndTime instead.
     */
    var callEndTime = 0L
    var callStartTime = 0L
    var connectEndTime = 0L
    var connectStartTime = 0L
    /**
     * Holds the dnsStart timestamp until dnsEnd turns it into elapsed milliseconds; proxyTime and
     * secureConnectTime follow the same two-step pattern.
     */
    var dnsTime: Long = 0
    /**
     * This is the creation time in milliseconds, moved forward when needed so that no two
     * listeners share it. HttpEventListenerManager matches failure reports to this listener by it.
     */
    val id = nextId()
    var proxyTime: Long = 0
    var requestEndTime = 0L
    var requestStartTime = 0L
    var responseEndTime = 0L
    var responseStartTime = 0L
    var secureConnectTime: Long = 0
    private val tag= "HttpEventListener"
    /**
     * Read once at construction; HttpEventListenerManager matches remove and reportLogicError
     * calls against this string.
     */
    val url = call.request().url.toString()

    companion object {
        // Shared by all listeners in the process; holds the most recent id handed out.
        private var lastId = 0L

        // Synchronized on the companion so concurrent listener creation cannot hand out the same
        // id. Example: two listeners created in millisecond 1700 get 1700 and then 1701, and a
        // third created at 1701 gets 1702.
        @Synchronized
        private fun nextId(): Long {
            lastId = maxOf(System.currentTimeMillis(), lastId + 1)
            return lastId
        }
    }

    /**
     * Writes to the xlog debug log under this class's tag; only call start, call end and the
     * failure callbacks reach it.
     */
    private fun logAll(content: String) {
        Log.d(tag,content)
    }

    private fun logDebug(content: String) {
        // Per-step logging is switched off; only logAll writes to the log.
    }

    override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
        super.cacheConditionalHit(call, cachedResponse)
        logDebug("$id = cacheConditionalHit")
    }

    override fun cacheHit(call: Call, response: Response) {
        super.cacheHit(call, response)
        logDebug("$id = cacheHit")
    }

    override fun cacheMiss(call: Call) {
        super.cacheMiss(call)
        logDebug("$id = cacheMiss")
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        logAll("$id = callEnd")
        callEndTime = System.currentTimeMillis()
    }

    /**
     * The end time is stamped before reporting because the manager reads it later, through
     * getBasicParams, to compute the whole duration.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        logAll("$id = callFailed = ${ioe.message}")
        callEndTime = System.currentTimeMillis()
        // The manager removes this listener when it reports it, so only the first failure reported
        // for a call is sent. For example, after connectFailed, a later callFailed with the same
        // id finds nothing.
        HttpEventListenerManager.reportHttpError(
            id,
            "callFailed(${ioe::class.simpleName}-${ioe.message})"
        )
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        logAll("$id = callStart = $url")
        callStartTime = System.currentTimeMillis()
    }

    override fun canceled(call: Call) {
        super.canceled(call)
        logDebug("$id = canceled")
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        logDebug("$id = connectEnd")
        // Each connectStart overwrites connectStartTime, so when several connection attempts are
        // made, the connect figure covers only the last one.
        connectEndTime = System.currentTimeMillis()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        logAll("$id = connectFailed = ${ioe.message}")
        // A failed attempt also closes the connect phase, so the reported connect time reaches up
        // to the failure.
        connectEndTime = System.currentTimeMillis()
        HttpEventListenerManager.reportHttpError(
            id,
            "connectFailed(${ioe::class.simpleName}-${ioe.message})"
        )
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        logDebug("$id = connectStart")
        connectStartTime = System.currentTimeMillis()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        logDebug("$id = connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        logDebug("$id = connectionReleased")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        logDebug("$id = dnsEnd")
        // Example: dnsStart at 5000 and dnsEnd at 5030 leave dnsTime at 30.
        dnsTime = System.currentTimeMillis() - dnsTime
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        logDebug("$id = dnsStart")
        dnsTime = System.currentTimeMillis()
    }

    /**
     * Builds a new map of strings on each call. The four start values are raw epoch milliseconds
     * and the rest are differences. A phase that never ran gives 0 when neither of its stamps was
     * set.
     */
    fun getBasicParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        params["callStartTime"] = callStartTime.toString()
        params["connectStartTime"] = connectStartTime.toString()
        params["requestStartTime"] = requestStartTime.toString()
        params["responseStartTime"] = responseStartTime.toString()
        // Example: with callStartTime 1000, no call end yet and responseEndTime 1800, whole is
        // 800; after callEnd at 1850 it becomes 850.
        if (callEndTime == 0L) {
            params["whole"] = (responseEndTime - callStartTime).toString()
        } else {
            params["whole"] = (callEndTime - callStartTime).toString()
        }

        params["proxy"] = proxyTime.toString()
        params["dns"] = dnsTime.toString()
        params["secure_connect"] = secureConnectTime.toString()
        params["connect"] = (connectEndTime - connectStartTime).toString()
        params["request"] = (requestEndTime - requestStartTime).toString()
        params["response"] = (responseEndTime - responseStartTime).toString()
        // Time from the last request byte to the start of the response headers. Example:
        // requestEndTime 2000 and responseStartTime 2120 give 120.
        params["replyCost"] = (responseStartTime - requestEndTime).toString()
        return params
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        logDebug("$id = proxySelectEnd")
        // Example: proxySelectStart at 300 and proxySelectEnd at 302 leave proxyTime at 2.
        proxyTime = System.currentTimeMillis() - proxyTime
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        logDebug("$id = proxySelectStart")
        proxyTime = System.currentTimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        logDebug("$id = requestBodyEnd")
        // Runs after requestHeadersEnd, so it replaces that stamp when the request has a body.
        requestEndTime = System.currentTimeMillis()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        logDebug("$id = requestBodyStart")
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        logAll("$id = requestFailed = ${ioe.message}")
        // A failed request closes the request phase at the failure time, so the reported request
        // figure still has an end point.
        requestEndTime = System.currentTimeMillis()
        HttpEventListenerManager.reportHttpError(
            id,
            "requestFailed(${ioe::class.simpleName}-${ioe.message})"
        )
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        logDebug("$id = requestHeadersEnd")
        // For requests without a body this is the final request stamp, which replyCost also uses.
        requestEndTime = System.currentTimeMillis()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        logDebug("$id = requestHeadersStart")
        // The request phase is measured from the start of the headers to the end of the body, or
        // to the end of the headers when there is no body.
        requestStartTime = System.currentTimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        logDebug("$id = responseBodyEnd")
        responseEndTime = System.currentTimeMillis()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        logDebug("$id = responseBodyStart")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        logAll("$id = responseFailed = ${ioe.message}")
        // The response phase ends at the failure, so the reported response figure covers the time
        // spent until it failed.
        responseEndTime = System.currentTimeMillis()
        HttpEventListenerManager.reportHttpError(
            id,
            "responseFailed(${ioe::class.simpleName}-${ioe.message})"
        )
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        logDebug("$id = responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        logDebug("$id = responseHeadersStart")
        // The response figure runs from here to responseBodyEnd or responseFailed.
        responseStartTime = System.currentTimeMillis()
    }

    override fun satisfactionFailure(call: Call, response: Response) {
        super.satisfactionFailure(call, response)
        logDebug("$id = satisfactionFailure")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        logDebug("$id = secureConnectEnd")
        // Example: secureConnectStart at 7000 and secureConnectEnd at 7045 leave secureConnectTime
        // at 45.
        secureConnectTime = System.currentTimeMillis() - secureConnectTime
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        logDebug("$id = secureConnectStart")
        secureConnectTime = System.currentTimeMillis()
    }
}
