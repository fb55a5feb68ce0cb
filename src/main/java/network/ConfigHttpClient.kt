/*
 * Runs blocking GET requests through one shared OkHttpClient and wraps each outcome in a Result. A
 * Result holds the HTTP status and the body bytes, or code -1 and the exception's text when the
 * call fails. The base URL is read on every access, so a changed property affects later requests.
 */
package network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the data SDK's brand config (the access key) and its encrypted resource config. The
 * server is the system property config.server.url (default https://resource-host.example).
 */
object ConfigHttpClient {
    const val BASE_URL_PROPERTY = "config.server.url"
    private const val DEFAULT_BASE_URL = "https://resource-host.example"

    /**
     * An empty property counts as unset.
     */
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY).takeUnless { it.isNullOrEmpty() } ?: DEFAULT_BASE_URL

    private val client = OkHttpClient()

    class Result(val code: Int, private val data: ByteArray?, val error: String?) {
        // Only 2xx counts as success, and the -1 of a failed call does not.
        fun isSuccess(): Boolean = code in 200..299

        fun getBytes(): ByteArray? = data

        fun getBody(): String? = data?.toString(Charsets.UTF_8)

        override fun toString(): String = "Result(code=$code, size=${data?.size}, error=$error)"
    }

    fun requestBrandConfig(params: Map<String, String>): Result {
        val url = "$baseUrl/resource/brand/config".toHttpUrl().newBuilder()
        // Parameters are added through the URL builder, which encodes them.
        params.forEach { (k, v) -> url.addQueryParameter(k, v) }
        return get(url.build().toString())
    }

    fun download(url: String): Result = get(url)

    private fun get(url: String): Result = try {
        // execute blocks the calling thread until the body is read, and use then closes the
        // response.
        client.newCall(Request.Builder().url(url).build()).execute().use {
            Result(it.code, it.body?.bytes(), null)
        }
    } catch (e: Exception) {
        // Any exception inside the call becomes code -1, while a malformed base URL throws
        // earlier, from toHttpUrl in requestBrandConfig.
        Result(-1, null, e.toString())
    }
}
