/*
 * Sends HTTP requests for the scene SDK through one shared OkHttp client and hands each result to
 * a callback. execute starts a coroutine, suspendExecute turns OkHttp's asynchronous enqueue into
 * a suspending call, and buildRequest translates the SDK request into an OkHttp request. Network
 * failures and server replies both reach the consumer as an HttpResponse rather than an exception.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.elsaza.sse.scene.engine.sdk.common.http.HttpRequest
import com.elsaza.sse.scene.engine.sdk.common.http.HttpResponse
import com.elsaza.sse.scene.engine.sdk.common.http.IHttpAbstractClient
import java.io.IOException
import java.net.URLEncoder
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.function.Consumer
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientImpl : IHttpAbstractClient {
    /**
     * Built on first use and then shared by every call. The platform's default trust manager must
     * be a single X509TrustManager, or first access throws IllegalStateException. That manager
     * backs both the TLS context and OkHttp's certificate checks, and every request passes
     * HeaderInterceptor and then a logger that records full bodies.
     */
    val okHttpClient: OkHttpClient by lazy {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
        val trustManager = trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        // Passes each check to the default trust manager unchanged.
        val trustManagerWrapper: X509TrustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
                trustManager.checkClientTrusted(chain, authType)
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
                trustManager.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return trustManager.acceptedIssuers
            }
        }
        sslContext.init(null, arrayOf<TrustManager>(trustManagerWrapper), null)
        val sslSocketFactory = sslContext.socketFactory
        OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager).addInterceptor(HeaderInterceptor()).addInterceptor(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        ).build()
    }

    /**
     * Given to the consumer when OkHttp reports a transport failure: code -100 and no body.
     */
    private fun buildFailHttpResponse(): HttpResponse {
        return HttpResponse.builder().httpCode(-100).build()
    }

    private fun buildRequest(httpRequest: HttpRequest): Request {
        val request = Request.Builder()
        val stringBuilder = StringBuilder()
        stringBuilder.append(httpRequest.url)
        val queryParams = httpRequest.queryNamesAndValues
        if (queryParams.isNotEmpty()) {
            if (!stringBuilder.contains("?")) {
                stringBuilder.append("?")
            } else {
                stringBuilder.append("&")
            }

            queryParams.entries.forEach { entry ->
                stringBuilder.append(entry.key)
                stringBuilder.append("=")
                stringBuilder.append(URLEncoder.encode(entry.value, "UTF-8"))
                stringBuilder.append("&")
            }
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"))
        }
        request.url(stringBuilder.toString())

        val headers = httpRequest.headers
        headers.entries.forEach { entry ->
            request.addHeader(entry.key, entry.value)
        }

        // Only the exact string "POST" sends a body, and every other method becomes a GET. A null
        // or unparsable content type leaves the body without a media type.
        if (httpRequest.method == "POST") {
            val contentType = httpRequest.requestBody.contentType
            val requestBody = httpRequest.requestBody
            val content = requestBody.content
            request.post(content.toRequestBody(contentType?.toMediaTypeOrNull()))
        } else {
            request.get()
        }

        return request.build()
    }

    /**
     * Suspends until OkHttp's callback fires and resumes with either the failure response or the
     * status code and the body read in full as text.
     */
    private suspend fun suspendExecute(httpRequest: HttpRequest) = suspendCoroutine<HttpResponse> { continuation ->
        okHttpClient.newCall(buildRequest(httpRequest)).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(buildFailHttpResponse())
            }

            override fun onResponse(call: Call, response: Response) {
                val httpResponse = HttpResponse.builder().httpCode(response.code).responseBody(response.body?.string()).build()
                continuation.resume(httpResponse)
            }
        })
    }

    /**
     * Returns at once. The request runs in a new coroutine on Dispatchers.IO, and the consumer is
     * called on an IO thread. With a null consumer nothing is sent.
     */
    override fun execute(httpRequest: HttpRequest, consumer: Consumer<HttpResponse>?) {
        CoroutineScope(Dispatchers.IO).launch {
            if (consumer != null) {
                val response = suspendExecute(httpRequest)
                consumer.accept(response)
            }
        }
    }

}
