/*
 * Stamps common headers on every outgoing request and signs them. intercept collects the values
 * into one map, writes each as a header and passes the same map to getSignature, which builds the
 * "sign" header from it. Device fields and the app key sit in companion state that stays empty
 * until the static setters run, so those setters need to be called before the first request.
 */
package com.alnovia.sceneengine.common.network

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BuildConfig
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.common.utils.MD5Util
import com.tencent.mars.xlog.Log

import java.nio.charset.StandardCharsets
import java.util.TreeMap

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给请求构造公共Header的Interceptor方法
 **/
class HttpHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // Values are typed Any because dTypeId is an Int. A missing cached token becomes an empty
        // string, so the token header is always sent.
        val headParamsMap = mapOf(
                "timestamp" to System.currentTimeMillis().toString(),
                "appPkg" to BaseApplication.appContext.packageName,
                "appVer" to BaseApplication.appContext.getVersionName(),
                "dataVer" to BuildConfig.SDK_VERSION,
                TOKEN_KEY to (AccountManagerImpl.getTokenFromCache() ?: ""),
                "dTypeId" to sDeviceTypeId,
                "devId" to sDeviceId,
                "devBrand" to sDeviceBrand,
                "devModel" to sDeviceModel
        )
        for ((key, value) in headParamsMap) {
            requestBuilder.addHeader(key, value.toString())
        }
        // The sign header is added only when the hash call returns a non-null value.
        getSignature(headParamsMap)?.let { requestBuilder.addHeader("sign", it) }
        return chain.proceed(requestBuilder.build())
    }

    private fun getSignature(paramMap: Map<String, Any>): String? {
        // TreeMap sorts keys in String order, which is case-sensitive. The signed string therefore
        // runs appPkg, appVer, dTypeId, dataVer, devBrand, devId, devModel, timestamp, with no
        // separators, e.g. "appPkg=a.bappVer=1.0dTypeId=...".
        val params = TreeMap(paramMap)
        val sb = StringBuilder()
        for ((key, value) in params) {
            // The token is sent as a header but left out of the signed string.
            if (key != TOKEN_KEY) {
                sb.append(key).append("=").append(value)
            }
        }
        // appKey 不写入日志
        Log.d(TAG, "签名串: $sb")
        // The key is appended only after the log line, so it never reaches the log. Because the
        // timestamp is part of the signed string, the signature changes from one millisecond to
        // the next.
        sb.append(sAppKey)
        return MD5Util.MD5Encode(sb.toString(), StandardCharsets.UTF_8.toString())
    }



    companion object {
        private const val TAG = "HttpHeaderInterceptor"
        private var sDeviceTypeId = DeviceType.PHONE.getDeviceTypeId()
        private var sDeviceId = ""
        private var sDeviceBrand = ""
        private var sDeviceModel = ""
        private var sAppKey = ""
        private const val TOKEN_KEY = "token"

        @JvmStatic
        fun setAppKey(appKey: String) {
            sAppKey = appKey
        }

        @JvmStatic
        fun setDeviceTypeId(deviceTypeId: Int) {
            Log.d(TAG, "setDeviceTypeId deviceTypeId: $deviceTypeId")
            sDeviceTypeId = deviceTypeId
        }

        @JvmStatic
        fun setDeviceId(deviceId: String) {
            Log.d(TAG, "setDeviceId deviceId: $deviceId")
            sDeviceId = deviceId
        }

        @JvmStatic
        fun setDeviceBrand(deviceBrand: String) {
            Log.d(TAG, "setDeviceBrand deviceBrand: $deviceBrand")
            sDeviceBrand = deviceBrand
        }

        @JvmStatic
        fun setDeviceModel(deviceModel: String) {
            Log.d(TAG, "setDeviceModel deviceModel: $deviceModel")
            sDeviceModel = deviceModel
        }
    }
}
