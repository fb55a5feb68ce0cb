/*
 * Fetches and caches a remote SDK configuration, made of an on/off flag and a list of event names
 * to suppress, keyed by a brand (operator and project code) and a package key. startRequestConfig
 * drives networkRequestConfig. That method first secures an access key through initAccessKey,
 * which looks in memory, then preferences, then sends a signed brand-config request parsed by
 * analysisBrandConfig. It then either reloads values saved within the last 24 hours or downloads
 * and decrypts a fresh config in networkRequestResourceConfig. mAccessKey, mActive and
 * mEventFilterList are shared singleton state read by isActiveEvent, and each is also stored in
 * ConfigPreferences for later runs.
 */
package config

import android.app.Application
import android.content.Context
import com.alnovia.auto.data.sdk.SdkInfo
import com.alnovia.auto.data.sdk.utils.log.SdkLog
import network.ConfigSecretHelper
import network.ConfigHttpClient
import network.ConfigCipher
import network.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject
import storage.ConfigPreferences

object ConfigHelper {
    /**
     * Set only by init; startRequestConfig reads it, so calling that before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPkgKey: String
    /**
     * Key used to decrypt the downloaded config; null or empty makes initAccessKey reload it, and
     * a failed decryption clears it.
     */
    var mAccessKey: String? = null
    /**
     * Becomes true only after networkRequestConfig succeeds, so failed attempts leave
     * startRequestConfig callable again.
     */
    var mConfigRequested = false
    var mActive = false
    /**
     * Names of events configured with active false; an empty list turns filtering off. It is
     * replaced as a whole, never edited in place.
     */
    var mEventFilterList = ArrayList<String?>()
    fun init(context: Application, pkgKey: String) {
        mPkgKey = pkgKey
    }

    fun startRequestConfig(context: Context) {
        if (mConfigRequested) {
            SdkLog.debug("ConfigHelper", "startRequestConfig is complete, please do not repeat")
            return
        }
        val operatorName = SdkInfo.getOperatorName()
        val projectCode = SdkInfo.getProjectCode()
        if (operatorName == null || operatorName.isEmpty() || projectCode == null || projectCode.isEmpty()) {
            SdkLog.error("ConfigHelper", "startRequestConfig fail, operatorName:$operatorName, projectCode:$projectCode")
            return
        }
        // Example: operator "A" and project code "B" give brand "A__B".
        val brand = "${operatorName}__${projectCode}"
        // Starts at attempt number 0; networkRequestConfig allows attempts 0 and 1.
        if (networkRequestConfig(context, brand, mPkgKey, 0)) {
            mConfigRequested = true
            SdkLog.debug("ConfigHelper", "startRequestConfig complete")
        } else {
            SdkLog.error("ConfigHelper", "startRequestConfig error")
        }
    }

    val isConfigRequested: Boolean
        get() = mConfigRequested

    /**
     * Example: with the list ["x"], "x" returns false and "y" returns true; with an empty list
     * every name is active.
     */
    fun isActiveEvent(eventName: String): Boolean {
        if (mEventFilterList.isEmpty()) return true
        val active = !mEventFilterList.contains(eventName)
        if (!active) SdkLog.warn("ConfigHelper", "isActiveEvent, eventName: $eventName active is false")
        return active
    }

    /**
     * Each element must be a JSON object. An entry whose active is false or missing is collected,
     * and a missing name is collected as "", following the optBoolean and optString defaults. Any
     * parse error yields an empty list, which disables filtering.
     */
    fun parseEventFilterList(eventsJson: String?): java.util.ArrayList<String?> {
        if (eventsJson.isNullOrEmpty() || eventsJson == "[]") return ArrayList()
        return try {
            val eventNameList = ArrayList<String?>()
            val jsonArray = JSONArray(eventsJson)
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                val name = item.optString("name")
                val active = item.optBoolean("active")
                if (!active) {
                    eventNameList.add(name)
                }
            }
            eventNameList
        } catch (e: Exception) {
            e.printStackTrace()
            SdkLog.error("ConfigHelper", "analysisEvents error, " + e.message)
            ArrayList()
        }
    }

    fun networkRequestConfig(context: Context, brand: String, pkgKey: String?, number: Int): Boolean {
        SdkLog.debug("ConfigHelper", "networkRequestConfig, brand:$brand, pkgKey:$pkgKey, number: $number")
        // Attempts 0 and 1 proceed and 2 stops, so a failing download is tried at most twice; each
        // attempt re-checks network, access key and cache age.
        if (number > 1) {
            SdkLog.error("ConfigHelper", "networkRequestConfig fail, number > 1")
            return false
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SdkLog.error("ConfigHelper", "networkRequestConfig fail, network unavailable")
            return false
        }
        if (!initAccessKey(context, brand)) {
            SdkLog.error("ConfigHelper", "networkRequestConfig fail, initAccessKey error")
            return false
        }
        // Reuse the cached config if it was fetched within the last 24 hours
        val lastRequestTime = ConfigPreferences.getLastRequestTime(context)
        val currentTime = System.currentTimeMillis()
        // True means a fresh request is due: no time recorded (0) or more than 86,400,000 ms
        // elapsed. Example: last 1,000 and now 86,401,000 differ by exactly the limit, so cached
        // values are used.
        val checkRequestInterval = !(lastRequestTime != 0L && currentTime - lastRequestTime <= 24 * 60 * 60 * 1000)
        if (!checkRequestInterval) {
            SdkLog.debug("ConfigHelper", "networkRequestConfig, checkRequestInterval is false")
            // Cached path: a missing flag defaults to inactive, and missing stored events give an
            // empty filter list.
            mActive = ConfigPreferences.getBoolean(context, "key_active", false)
            val eventsJson = ConfigPreferences.getString(context, "key_events")
            mEventFilterList = parseEventFilterList(eventsJson)
            SdkLog.debug("ConfigHelper", "networkRequestConfig, mActive:$mActive, mEventFilterList:$mEventFilterList")
            return true
        }
        var success = networkRequestResourceConfig(context, brand, pkgKey)
        // A decrypt failure has cleared the access key, so the retry's initAccessKey requests a
        // new key before downloading again.
        if (!success) {
            // Retry with the next attempt number
            success = networkRequestConfig(context, brand, pkgKey, number + 1)
            return success
        }
        SdkLog.debug("ConfigHelper", "networkRequestConfig, mActive:$mActive, mEventFilterList:$mEventFilterList")
        return success
    }

    fun initAccessKey(context: Context, brand: String): Boolean {
        if (mAccessKey.isNullOrEmpty()) {
            mAccessKey = ConfigPreferences.getString(context, "key_access_key")
        }
        // Success here means a key came from memory or preferences; otherwise the server is asked.
        var success = !mAccessKey.isNullOrEmpty()
        if (!success) {
            // ts is in seconds and is also sent as nonce; the signature covers brand, ts and nonce
            // and is then added to the same map.
            val ts = (System.currentTimeMillis() / 1000).toString()
            val requestParameters: MutableMap<String, String> = HashMap()
            requestParameters["brand"] = brand
            requestParameters["ts"] = ts
            requestParameters["nonce"] = ts
            val sign = ConfigSecretHelper.sign(requestParameters)
            requestParameters["sign"] = sign

            val result = ConfigHttpClient.requestBrandConfig(requestParameters)
            if (result.isSuccess() && !result.getBody().isNullOrEmpty()) {
                // analysisBrandConfig stores the key in mAccessKey and preferences as a side
                // effect.
                success = analysisBrandConfig(context, result.getBody()!!)
            } else {
                SdkLog.error("ConfigHelper", "networkRequestBrandConfig error, result: $result")
            }
        }
        if (!success || mAccessKey.isNullOrEmpty()) {
            SdkLog.warn("ConfigHelper", "initAccessKey error")
            return success
        }

        SdkLog.debug("ConfigHelper", "initAccessKey success")
        return success
    }

    /**
     * Downloads the encrypted config for brand and pkgKey from ConfigHttpClient.baseUrl, decrypts
     * it with mAccessKey and applies it, returning true only after a full parse.
     */
    fun networkRequestResourceConfig(context: Context, brand: String, pkgKey: String?): Boolean {
        val pathUrl = String.format("%s/resource/config/%s/%s", ConfigHttpClient.baseUrl, brand, pkgKey)
        val result = ConfigHttpClient.download(pathUrl)
        if (!result.isSuccess() || result.getBytes() == null) {
            SdkLog.error("ConfigHelper", "networkRequestResourceConfig error, result: $result")
            return false
        }

        var configJson: String? = null
        var success = false
        // Without a key configJson stays null and the key-clearing branch below runs.
        if (!mAccessKey.isNullOrEmpty()) {
            configJson = ConfigCipher.decrypt(result.getBytes()!!, mAccessKey!!)
        }
        if (!configJson.isNullOrEmpty()) {
            SdkLog.error("ConfigHelper", "networkRequestResourceConfig, decrypt success, responseBody:$configJson")
            try {
                val jsonObject = JSONObject(configJson)
                // A missing active field counts as false; it is saved before events are read.
                mActive = jsonObject.optBoolean("active")
                ConfigPreferences.saveBoolean(context, "key_active", mActive)

                val eventArray = jsonObject.optJSONArray("events")
                // When events is absent, the previous filter list and its stored copy are kept.
                if (eventArray != null) {
                    val eventJson = eventArray.toString()
                    mEventFilterList = parseEventFilterList(eventJson)
                    ConfigPreferences.saveString(context, "key_events", eventJson)
                }
                success = true
            } catch (e: Exception) {
                e.printStackTrace()
                SdkLog.error("ConfigHelper", "analysisAppConfig error, " + e.message)
            }
            // The time is recorded only after a full parse, so a bad body keeps the old cache
            // window and the next call fetches again.
            if (success) ConfigPreferences.saveLastRequestTime(context, System.currentTimeMillis())
        } else {
            SdkLog.error("ConfigHelper", "networkRequestResourceConfig error, decrypt fail")
            // An empty result is treated as a wrong key, so it is dropped from memory and
            // preferences to force a new brand-config request.
            mAccessKey = null
            ConfigPreferences.saveString(context, "key_access_key", null)
        }
        return success
    }

    /**
     * Expects code 200 and a value object holding accessKey, and returns true only for a non-empty
     * key. The early returns inside try exit the whole function.
     */
    fun analysisBrandConfig(context: Context, json: String): Boolean {
        var accessKeyIsNull = true
        return try {
            val jsonResult = JSONObject(json)
            val resultCode = jsonResult.optInt("code")
            if (resultCode != 200) {
                SdkLog.error("ConfigHelper", "analysisBrandConfig error, code:$resultCode")
                return false
            }

            val jsonObject = jsonResult.optJSONObject("value")
            if (jsonObject == null) {
                SdkLog.error("ConfigHelper", "analysisBrandConfig error, value is null")
                return false
            }

            // optString gives "" when accessKey is missing, so mAccessKey is overwritten with ""
            // and the result is false; only a non-empty key is persisted.
            mAccessKey = jsonObject.optString("accessKey")
            if (!mAccessKey.isNullOrEmpty()) {
                ConfigPreferences.saveString(context, "key_access_key", mAccessKey)
            }
            accessKeyIsNull = mAccessKey.isNullOrEmpty()
            !accessKeyIsNull
        } catch (e: Exception) {
            e.printStackTrace()
            SdkLog.error("ConfigHelper", "analysisBrandConfig error, " + e.message)
            false
        }
    }
}
