/*
 * Builds Retrofit service instances that all share one OkHttpClient. The client and the two
 * default Retrofit instances are created lazily on first use. create picks the test or production
 * instance on every call, and the host overload caches one Retrofit per host string. The same
 * client's dispatcher is also used to cancel tagged calls.
 */
package com.alnovia.sceneengine.common.network

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.isTest
import com.tencent.mars.xlog.Log

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object HttpManager {

    /**
     * Base URLs come from a system property, with built-in defaults when it is unset.
     */
    private val HOST = System.getProperty("scene.server.url", "https://api.example")
    private val TEST_HOST = System.getProperty("scene.server.url", "https://api-test.example")

    private const val TAG = "HttpManager"

    private val mRetrofitCache = mutableMapOf<String, Retrofit>()

    /**
     * Interceptors run in the order they are added, so the logger sees each request after the
     * common headers and sign are attached.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .eventListenerFactory(HttpEventListenerManager.getEventListenerFactory())
            .addInterceptor(HttpHeaderInterceptor())
            .addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(TokenInterceptor())
            .build()
    }

    /**
     * The scalars converter is registered before Gson. Retrofit tries converters in that order, so
     * String and primitive bodies go through scalars and everything else through Gson.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(HOST)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val testRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(TEST_HOST)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * 创建Service，一般情况下使用这种就可以了
     */
    fun <T> create(service: Class<T>): T {
        // Test mode is checked on each call, so switching it affects only services created
        // afterwards, not ones already built.
        return if (BaseApplication.appContext.isTest()) {
            testRetrofit.create(service)
        } else {
            retrofit.create(service)
        }
    }

    /**
     * 指定baseUrl对应的域名创建Service
     */
    fun <T> create(service: Class<T>, host: String): T {
        // The cache is keyed by the exact host string, so URLs that differ only in a trailing
        // slash get separate Retrofit instances.
        var hostRetrofit: Retrofit? = mRetrofitCache[host]
        if (hostRetrofit == null) {
            hostRetrofit = Retrofit.Builder()
                    .baseUrl(host)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        mRetrofitCache[host] = hostRetrofit!!
        return hostRetrofit!!.create(service)
    }

    /**
     * 取消tag匹配的请求
     *
     * @param tag 请求的tag
     */
    fun cancelCallWithTag(tag: String) {
        // A call matches only when its request carries a String-typed tag equal to tag. Both
        // queued and running calls are cancelled.
        for (call in okHttpClient.dispatcher.queuedCalls()) {
            if (call.request().tag(String::class.java) == tag) {
                Log.d(TAG, "取消一次请求" + call.request().url)
                call.cancel()
            }
        }

        for (call in okHttpClient.dispatcher.runningCalls()) {
            if (call.request().tag(String::class.java) == tag) {
                Log.d(TAG, "取消一次请求" + call.request().url)
                call.cancel()
            }
        }
    }

    /**
     * * 简单的host转ip
     *
     * @param host
     * @return ip 地址列表
     */
    fun parseHostGetIPAddress(host: String?): String {
        var ipList: Array<String?>? = null
        try {
            // Performs a blocking DNS lookup.
            val allByName = InetAddress.getAllByName(host)
            ipList = arrayOfNulls(allByName.size)
            for (i in allByName.indices) {
                ipList[i] = allByName[i].hostAddress
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return Arrays.toString(ipList)
    }
}
