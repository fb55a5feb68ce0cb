/*
 * A singleton client for an IoT vendor gateway that requests SMS codes, logs in, fetches an OAuth
 * binding URL, lists devices, and sends or queries device commands and status. Each suspend method
 * wraps one async OkHttp call in suspendCoroutine and resumes from the callback thread with a
 * value built from the HTTP code and the parsed JSON. A successful login stores the access token
 * in mToken and in preferences. The other requests read it back through getToken to build their
 * Bearer header, so login, or a token saved earlier, must come before them. The device list is
 * cached in mDevicesBoTai by getDevicesByNet, and getDevices and getDeviceId only read that cache,
 * starting a background fetch when it is empty.
 */
package com.alnovia.sceneengine.test.iot

import android.util.Log
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.test.iot.entry.Command
import com.alnovia.sceneengine.test.iot.entry.DeviceCommands
import com.alnovia.sceneengine.test.iot.entry.DeviceFunctions
import com.alnovia.sceneengine.test.iot.entry.DevicesBoTai
import com.alnovia.sceneengine.test.iot.entry.HttpResultData
import com.alnovia.sceneengine.test.iot.entry.UserInfoBoTai
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object BoTaiLoginManager : IBoTaiLoginManager {
    private const val TAG = "BoTaiLoginManager"
    private const val PATH_GET_VERIFY_CODE = "/vcm/getSmsCodeV2"
    /**
     * Starts with "?", so it must be the last piece appended to a URL; getVerifyCode adds it after
     * the phone path segment.
     */
    private const val PROJECT_ID = "?projectId=YOUR_PROJECT_ID"
    private const val PATH_LOGIN = "/auth/userLogin"
    private const val PATH_BIND_XIAOMI = "/pubOauth/authorizationUrl"
    private const val PATH_GET_DEVICES = "/iot/vendor/myDevices"
    private const val PATH_COMMANDS = "/iot/vendor/commands"
    private const val PATH_GET_COMMANDS = "/iot/vendor/commandByDevice"
    private const val PATH_GET_STATUS = "/iot/vendor/status"
    /**
     * Read once, when the object is first used, from the system property iot.gateway.url, with the
     * fallback used when the property is absent. Paths are concatenated directly, so the value
     * should not end with a slash.
     */
    private val GATEWAY = System.getProperty("iot.gateway.url", "https://gateway-uat.example")

    /**
     * Preference key for the persisted access token, written by loginBoTai and read by getToken.
     */
    private const val BO_TAI_TOKEN = "boTaiToken"
    const val URL_NAME_BIND_XIAOMI = "url"
    private const val BO_TAI_DEVICE_ID = "boTaiDeviceId"

    private var mDeviceId:String? = null
    /**
     * Assigned only by bindXiaomi after an HTTP 200; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBindXiaomiUrl:String

    /**
     * In-memory token set by loginBoTai; getToken refills it from preferences when it is null or
     * empty.
     */
    var mToken:String? = null

    /**
     * Device-list cache written only by getDevicesByNet on HTTP 200; while it stays null,
     * getDevices starts another fetch on each call.
     */
    var mDevicesBoTai:DevicesBoTai? = null
    /**
     * Parsed login response, kept only after a login that yielded a non-null access token.
     */
    var mUserInfoBoTai:UserInfoBoTai? = null

    override fun getBoTaiUserInfo(): UserInfoBoTai? {
        return mUserInfoBoTai
    }

    /**
     * Sends a GET with the phone number as a path segment, giving
     * GATEWAY/vcm/getSmsCodeV2/<phone>?projectId=...; a null phone becomes the text "null".
     * Returns true only when HTTP is 200 and statusCode is "0".
     */
    override suspend fun getVerifyCode(phoneNO: String?): Boolean = suspendCoroutine { cont ->
        val url = GATEWAY + PATH_GET_VERIFY_CODE + "/$phoneNO" + PROJECT_ID
        Log.d(TAG, "getVerifyCode: url = $url")
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "getVerifyCode onFailure: $e")
                cont.resume(false)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "getVerifyCode onResponse: $response")
                if(response.code == 200) {
                    // string() reads the whole body and closes the response, so no separate close
                    // is needed on this branch.
                    val httpResultData = GsonCache.json.fromJson(response.body!!.string(), HttpResultData::class.java)
                    Log.d(TAG, "getVerifyCode httpResultData: $httpResultData")
                    if(httpResultData.statusCode == "0"){
                        cont.resume(true)
                    }else{
                        cont.resume(false)
                    }
                }else{
                    // The body is not read on this branch, so the response is closed here to
                    // release the connection.
                    response.close()
                    cont.resume(false)
                }
            }
        })
    }

    /**
     * @param   phoneNO 手机号
     * @param   verifyCode 验证码
     *
     * @return  登录成功返回true，否则返回false。
     */
    override suspend fun loginBoTai(phoneNO: String, verifyCode: String):Boolean? = suspendCoroutine { cont ->
        val ts = System.currentTimeMillis()
        // The signature input is phone, code, login type "3", timestamp and the fixed suffix
        // joined with no separators. For phone "123", code "456" and ts 1000 it begins
        // "12345631000", and it is sent as its SHA-256 hex.
        val sign = phoneNO + verifyCode + "3" + ts +"YOUR_SIGN_SECRET"
        val signSHA256 = sha256(sign)
        val url = GATEWAY + PATH_LOGIN
        val formBodyBuilder = FormBody.Builder()
        formBodyBuilder.add("loginId",phoneNO)
        formBodyBuilder.add("password",verifyCode)
        // Must be the same "3" used in the signature string above, or the signature no longer
        // covers the sent fields.
        formBodyBuilder.add("loginType","3")
        formBodyBuilder.add("sign",signSHA256)
        // Sent as decimal milliseconds, the same ts value that was hashed into sign.
        formBodyBuilder.add("ts",ts.toString())


        val request = Request.Builder()
            .header("Content-Type", "application/x-www-form-urlencoded")
            .url(url)
            .post(formBodyBuilder.build())
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "loginBoTai onFailure: $e")
                cont.resume(false)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "loginBoTai onResponse: $response")
                // Success here depends on HTTP 200 and a token in the data; statusCode is not
                // checked, unlike getVerifyCode and controlDevices.
                if(response.code == 200) {
                    val responseBody = response.body!!.string()
                    // The body carries the access token, so only its length is logged.
                    Log.d(TAG, "loginBoTai onResponse body length: ${responseBody.length}")
                    val userInfo = GsonCache.json.fromJson(responseBody, UserInfoBoTai::class.java)
                    val token = userInfo?.data?.accessToken
                    if (token == null) {
                        cont.resume(false)
                        return
                    }
                    // State is changed only after the token check, so a failed login leaves any
                    // earlier token and user info in place.
                    mUserInfoBoTai = userInfo
                    mToken = token
                    // The token was checked non-null above. Persisting it lets getToken restore it
                    // when mToken is empty.
                    AssistantSpUtils.saveSpString(BO_TAI_TOKEN, mToken!!)

                    cont.resume(true)
                }else{
                    response.close()
                    cont.resume(false)
                }
            }
        })
    }

    /**
     * The Authorization header is built from getToken(), not from the accessToken argument.
     * Returns the raw response body on HTTP 200, and null on network failure or any other code.
     */
    override suspend fun bindXiaomi(accessToken:String?): String? = suspendCoroutine { cont ->
        val url = GATEWAY + PATH_BIND_XIAOMI
        // toHttpUrlOrNull returns null when GATEWAY is not a valid http(s) URL, and the !! then
        // throws before any request is made.
        val httpUrl = url.toHttpUrlOrNull()!!
        val urlBuilder = httpUrl.newBuilder()
        urlBuilder.addQueryParameter("oauthProviderId","xiaoai")

        Log.d(TAG, "bindXiaomi: url = $url")
        val request = Request.Builder()
            .header("Content-Type", "application/x-www-form-urlencoded")
            .header("Authorization","Bearer ${getToken()}")
            .url(urlBuilder.build())
            .get()
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "bindXiaomi onFailure: $e")
                cont.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "bindXiaomi onResponse: $response")
                if(response.code == 200) {
                    // The whole body is kept unparsed as the binding URL text.
                    mBindXiaomiUrl = response.body!!.string()

                    cont.resume(mBindXiaomiUrl)
                }else{
                    response.close()
                    cont.resume(null)
                }
            }
        })
    }

    /**
     * Falls back to preferences whenever the in-memory token is null or empty, and can still
     * return null if nothing was saved. A null token is interpolated into headers as the text
     * "Bearer null".
     */
    override fun getToken():String?{
        if(mToken.isNullOrEmpty()){
            mToken = AssistantSpUtils.getSpString(BO_TAI_TOKEN)
        }
        return mToken
    }


    /**
     * Does not block. With an empty cache it starts a fetch and at once returns the current value,
     * which is null, so callers get the list only on a later call.
     */
    override fun getDevices(accessToken:String?):DevicesBoTai?{
        if(mDevicesBoTai == null) {
            // A new MainScope is created for each launch, and the coroutine runs on the IO
            // dispatcher, so it runs outside the caller's lifecycle.
            MainScope().launch(Dispatchers.IO) { getDevicesByNet(accessToken) }
        }
        return mDevicesBoTai
    }

    /**
     * 请求当前token对应的设备列表，并缓存到mDevicesBoTai。
     *
     * @return DevicesBoTai, 请求失败时为null。
     */
    suspend fun getDevicesByNet(accessToken:String?):DevicesBoTai? = suspendCoroutine{ cont->
        val url = GATEWAY + PATH_GET_DEVICES
        Log.d(TAG, "getDevices: url = $url ")
        // Logs only whether a token exists, so the token itself is not written to the log.
        Log.d(TAG, "Authorization: Bearer token present = ${!getToken().isNullOrEmpty()}")
        val request = Request.Builder()
            .header("Content-Type", "application/x-www-form-urlencoded")
            .header("Authorization", "Bearer ${getToken()}")
            .url(url)
            .get()
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "bindXiaomi onFailure: $e")
                cont.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "getDevices onResponse: $response")
                if(response.code == 200) {
                    val body = response.body!!.string()
                    Log.d(TAG, "getDevices onResponse: $body")
                    // Replaces the cache with whatever Gson parses; a body that parses to null
                    // clears the cache again.
                    mDevicesBoTai = GsonCache.json.fromJson(body, DevicesBoTai::class.java)
                    cont.resume(mDevicesBoTai)
                }else{
                    response.close()
                    cont.resume(null)
                }
            }
        })
    }

    /**
     * Serializes DeviceCommands(deviceId, commands) to JSON and POSTs it with the Bearer token.
     * Returns true only for HTTP 200 with statusCode "0"; network errors and other codes give
     * false.
     */
    override suspend fun controlDevices(deviceId:String, commands:List<Command<*>>):Boolean = suspendCoroutine{ cont->
        val url = GATEWAY + PATH_COMMANDS
        Log.d(TAG, "controlDevices: url = $url")
        val JSON = "application/json;charset=utf-8".toMediaType()
        val deviceCommands = DeviceCommands(deviceId,commands)
        val jsonBody = GsonCache.json.toJson(deviceCommands)
        Log.d(TAG, "controlDevices: jsonBody = $jsonBody")
        val body = RequestBody.create(JSON,jsonBody)
        val request = Request.Builder()
            .header("Content-Type", "application/json")
            .header("Authorization", "Bearer ${getToken()}")
            .url(url)
            .post(body)
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "controlDevices onFailure: $e")
                cont.resume(false)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "controlDevices onResponse: $response")
                if(response.code == 200) {
                    val body = response.body!!.string()
                    Log.d(TAG, "controlDevices onResponse body: $body")
                    val httpResultData = GsonCache.json.fromJson(body,HttpResultData::class.java)
                    if(httpResultData.statusCode == "0"){
                        cont.resume(true)
                    }else{
                        cont.resume(false)
                    }
                }else{
                    response.close()
                    cont.resume(false)
                }
            }


        })
    }
    /**
     * Unlike most methods here, a network failure resumes with the IOException, so callers must
     * catch it; a non-200 reply gives null. A null deviceId adds the parameter name with no value.
     */
    override suspend fun getDeviceCommands(deviceId:String?):DeviceFunctions? = suspendCoroutine{ cont->
        val url = GATEWAY + PATH_GET_COMMANDS
        val httpUrl = url.toHttpUrlOrNull()!!
        val urlBuilder = httpUrl.newBuilder()
        urlBuilder.addQueryParameter("deviceId",deviceId)
        val finalUrl = urlBuilder.build()
        Log.d(TAG, "getDeviceCommands: url = $finalUrl")
        val request = Request.Builder()
            .header("Content-Type", "application/x-www-form-urlencoded")
            .header("Authorization", "Bearer ${getToken()}")
            .url(finalUrl)
            .get()
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "getDeviceCommands onFailure: $e")
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "getDeviceCommands onResponse: $response")
                if(response.code == 200) {
                    val body = response.body!!.string()
                    Log.d(TAG, "getDeviceCommands onResponse: $body")
                    // The anonymous TypeToken subclass keeps the generic argument, so the data
                    // field is built as DeviceFunctions rather than a generic map.
                    val deviceFunctionsType = object : TypeToken<HttpResultData<DeviceFunctions>>() {}.type

                    val httpResultData = GsonCache.json.fromJson<HttpResultData<DeviceFunctions>>(body,deviceFunctionsType)
                    // Only the data field is returned; statusCode is not checked, so a reply with
                    // an error status and no data yields null.
                    cont.resume(httpResultData.data)
                }else{
                    response.close()
                    cont.resume(null)
                }
            }
        })
    }

    /**
     * Reads only the cache. On an empty cache it triggers the background fetch and returns null
     * this time. Otherwise it returns the id of the first device whose categoryName matches
     * exactly; with two "light" devices A then B, "light" gives A's id.
     */
    override fun getDeviceId(categoryName:String):String?{

        if(mDevicesBoTai == null){
            getDevices(getToken())
        }
        return mDevicesBoTai?.deviceList?.firstOrNull{ it.categoryName == categoryName }?.deviceId

    }


    /**
     * Works like getDeviceCommands against the status path: a network failure resumes with the
     * IOException, a non-200 reply gives null, and HTTP 200 returns the data list without checking
     * statusCode.
     */
    override suspend fun getDeviceStatus(deviceId:String?):List<Command<Any>>? = suspendCoroutine{ cont->
        val url = GATEWAY + PATH_GET_STATUS
        val httpUrl = url.toHttpUrlOrNull()!!
        val urlBuilder = httpUrl.newBuilder()
        urlBuilder.addQueryParameter("deviceId",deviceId)
        val finalUrl = urlBuilder.build()

        Log.d(TAG, "getDeviceStatus: url = $finalUrl")

        val request = Request.Builder()
            .header("Content-Type","application/x-www-form-urlencoded")
            .header("Authorization", "Bearer ${getToken()}")
            .url(finalUrl)
            .get()
            .build()
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "getDeviceStatus onFailure: $e")
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {

                Log.d(TAG, "getDeviceStatus onResponse: $response")
                if(response.code == 200) {
                    val body = response.body!!.string()
                    Log.d(TAG, "getDeviceStatus onResponse: $body")
                    // A TypeToken keeps the List<Command<Any>> element type, so Gson builds
                    // Command objects.
                    val statusType = object : TypeToken<HttpResultData<List<Command<Any>>>>() {}.type
                    val httpResultData = GsonCache.json.fromJson<HttpResultData<List<Command<Any>>>>(body, statusType)
                    cont.resume(httpResultData.data)
                }else{
                    response.close()
                    cont.resume(null)
                }
            }
        })
    }
    /**
     * Hashes the UTF-8 bytes of input, because Kotlin's toByteArray defaults to UTF-8. The 32-byte
     * digest becomes 64 lowercase hex characters.
     */
    private fun sha256(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(input.toByteArray())
        return digest.toHex()
    }

    private fun ByteArray.toHex(): String {
        val result = StringBuilder()
        for (byte in this) {
            // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes 255 and then
            // "ff" instead of a sign-extended "ffffffff".
            val hex = Integer.toHexString(byte.toInt() and 0xFF)
            // Single-digit values are padded so each byte takes two characters: byte 10 gives "a",
            // written as "0a".
            if (hex.length == 1) {
                result.append("0")
            }
            result.append(hex)
        }
        return result.toString()
    }

}
