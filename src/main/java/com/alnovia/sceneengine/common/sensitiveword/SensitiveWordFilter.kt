/*
 * Sends text to a remote checking service over HTTP and returns the service's verdict as a
 * SensitiveWordResp. requestToCheckNameRegulations builds a JSON body and posts it through a
 * Retrofit service and OkHttp client that are each built lazily on first use. Any failure is
 * turned into a response with code 0. The client resolves the service host through MyDns, which
 * reads a shared address cache. Coroutines launched by updateAddrCache refresh that cache in the
 * background. init should run first so that the cache fill has started before the first request.
 */
package com.alnovia.sceneengine.common.sensitiveword

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.network.HttpHeaderInterceptor
import com.alnovia.sceneengine.common.network.HttpLogger
import com.tencent.mars.xlog.Log
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object SensitiveWordFilter {
    private const val TAG = "SensitiveWordFilter"
    /**
     * The endpoint can be overridden by a JVM system property; host is taken from it once, when
     * the object is first initialised.
     */
    private val url = System.getProperty("sensitive.word.url", "https://api-text-gz.fengkongcloud.com")
    private val host = java.net.URI(url).host
    private const val accessKey = "YOUR_ACCESS_KEY"

    /**
     * Shared between OkHttp's lookup threads and the refresh coroutines, so every read and write
     * synchronizes on the list itself.
     */
    private val mCacheAddrList = ArrayList<InetAddress>()

    /**
     * Returns the cached addresses (refreshing them in the background) or,
     * when the cache is empty, resolves the host and fills the cache.
     */
    class MyDns : Dns {
        // Only a NullPointerException is rewrapped, as UnknownHostException, which is an
        // IOException; an UnknownHostException from getAllByName passes through unchanged.
        override fun lookup(hostname: String): List<InetAddress> {
            try {
                if (mCacheAddrList.isNotEmpty()) {
                    // The refresh runs asynchronously, so this lookup still returns the addresses
                    // cached before it.
                    updateAddrCache()
                    val addrList = ArrayList<InetAddress>()
                    // A copy is taken under the lock so that a concurrent clear and addAll in
                    // updateAddrCache cannot change the list OkHttp is iterating.
                    synchronized(mCacheAddrList) {
                        addrList.addAll(mCacheAddrList)
                    }
                    return addrList
                } else {
                    // With an empty cache the first lookup blocks on the system resolver and seeds
                    // the cache with its result.
                    val hostList = InetAddress.getAllByName(hostname).toList()
                    synchronized(mCacheAddrList) {
                        mCacheAddrList.addAll(hostList)
                    }
                    return hostList
                }
            } catch (exception: NullPointerException) {
                val unknownHostException = UnknownHostException(
                    "Broken system behaviour for dns lookup of $hostname"
                )
                unknownHostException.initCause(exception)
                throw unknownHostException
            }
        }
    }

    private val okHttpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor(HttpLogger())
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
        // Headers are added before logging; BASIC level logs only the request line and the
        // response status, so the token, sign and bodies stay out of the log.
        OkHttpClient.Builder()
            .addInterceptor(HttpHeaderInterceptor())
            .addInterceptor(logging)
            .dns(MyDns())
            .build()
    }

    private val retrofit: Retrofit by lazy {
        // Retrofit tries converter factories in order, so String and primitive bodies go through
        // the scalars converter and other types, such as SensitiveWordResp, through Gson.
        Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private val sensitiveWordReqApi: SensitiveWordApi by lazy {
        retrofit.create(SensitiveWordApi::class.java)
    }

    /**
     * Returns at once after launching a detached coroutine; an empty result or any error leaves
     * the existing cache untouched.
     */
    private fun updateAddrCache() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val hostList = withContext(Dispatchers.IO) {
                    InetAddress.getAllByName(host)
                }.toList()
                if (hostList.isNotEmpty()) {
                    Log.i(TAG, "updateAddrCache success")
                    synchronized(mCacheAddrList) {
                        mCacheAddrList.clear()
                        mCacheAddrList.addAll(hostList)
                    }
                }
            } catch (tr: Throwable) {
                tr.printStackTrace()
                Log.e(
                    TAG,
                    "updateAddrCache failed, Broken system behaviour for dns lookup of $url, error: $tr"
                )
            }
        }
    }

    /**
     * 切记在调用checkWord前，init。
     */
    fun init() {
        // Only starts the asynchronous fill; if a request arrives before it completes, MyDns
        // resolves synchronously instead.
        updateAddrCache()
    }

    private val tokenId: String by lazy {
        // Computed once per process; an empty device id falls back to a fixed literal.
        DeviceIdManager.getDeviceId(BaseApplication.appContext).ifEmpty { "123456789" }
    }

    /**
     *@description: 校验是否有敏感词
     */
    suspend fun requestToCheckNameRegulations(text: String): SensitiveWordResp {
        return withContext(Dispatchers.IO) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("accessKey", accessKey)
                jsonObject.put("appId", "default")
                jsonObject.put("eventId", "article")
                jsonObject.put("type", "ALL")

                // The text and tokenId are nested under "data", e.g. text "abc" gives
                // {"accessKey":…,"appId":"default","eventId":"article","type":"ALL","data":{"text":"abc","tokenId":…}}.
                val dataJson = JSONObject()
                dataJson.put("text", text)
                dataJson.put("tokenId", tokenId)
                jsonObject.put("data", dataJson)

                val requestBody = jsonObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())

                return@withContext sensitiveWordReqApi.checkWord(requestBody)
            } catch (tr: Throwable) {
                tr.printStackTrace()
                // Every thrown error, not only a timeout, ends here as FAIL_TIME_OUT's code 0,
                // with empty message and riskLevel.
                return@withContext SensitiveWordResp(SensitiveWordRespCode.FAIL_TIME_OUT.code)
            }
        }
    }

}
