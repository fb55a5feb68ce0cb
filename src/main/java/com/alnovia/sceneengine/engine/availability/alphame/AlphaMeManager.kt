/*
 * Wraps the AlphaMe service behind one singleton that reads the user's learned times, Wi-Fi
 * networks, car Bluetooth and home or company addresses, and reports why a given kind of data is
 * unavailable. Data reads go through getAlphaMeDateInfo, which calls AlphaMe's invoke by method
 * name, parses the JSON reply with Gson, and tries the manual source before the automatic one.
 * getAlphameDataCheckReason chains the install, authorization and data checks in that order. A
 * broadcast receiver, registered when the object is first touched, pushes time changes to
 * listeners kept in a list guarded by the object's own lock.
 */
package com.alnovia.sceneengine.engine.availability.alphame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.meizu.common.alphame.AlphaMe
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("UnspecifiedRegisterReceiverFlag")
object AlphaMeManager {

    private const val TAG = "AlphaMeManager"
    private const val ALPHA_ME_PACKAGE_NAME = "com.meizu.alphame"
    private const val TIME_INFO_CHANGED_ACTION = "com.meizu.alphame.action_time_info_changed"
    private const val TIME_INFO_EXTRA_KEY_TYPE = "time_info_type"
    private const val TIME_INFO_EXTRA_KEY_TIME = "time_info"
    // held by the AlphaMe engine that sends the time-info broadcast
    private const val PERMISSION_TIME_INFO = "com.alnovia.sceneengine.permission.ALPHAME_TIME_INFO"

    /**
     * Passed as the first argument of the authorization and data calls, so AlphaMe answers for
     * this app.
     */
    private val mPackageName: String = BaseApplication.appContext.packageName

    private val sAlphaMeTimeInfoChangedListenerList = arrayListOf<OnAlphaMeTimeInfoChangedListener>()

    /**
     * Maps each check type to the AlphaMe method name that getTimeInfo invokes; a type missing
     * from the map makes getTimeInfo return 0.
     */
    val sMethodMap = mapOf<AlphaMeCheckType, String>(
        AlphaMeCheckType.WORK_TIME to "getTimeAwayFromHome",
        AlphaMeCheckType.OFF_WORK_TIME to "getOffDutyTime",
        AlphaMeCheckType.SLEEP_TIME to "getSleepTime",
        AlphaMeCheckType.WAKE_UP_TIME to "getWakeupTime",
        AlphaMeCheckType.CAR_BLUETOOTH to "getCarBluetooth",
        AlphaMeCheckType.HOME_WIFI to "getHomeWifi",
        AlphaMeCheckType.COMPANY_WIFI to "getCompanyWifi",
        AlphaMeCheckType.HOME_ADDRESS to "getHomeAddress",
        AlphaMeCheckType.COMPANY_ADDRESS to "getCompanyAddress",
    )

    // 监听 AlphaMe 时间信息变化
    private val mTimeInfoChangedReceiver = object : BroadcastReceiver() {
        // Drops the broadcast when the JSON is missing or unparsable, when it fails isValid, or
        // when the type extra matches no enum value. A missing type extra reads as -1, which is
        // taken to match nothing, so no listener runs. Any exception is printed and swallowed, so
        // one bad broadcast cannot crash the app.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null == intent) return
            try {
                val timeInfoJson = intent.getStringExtra(TIME_INFO_EXTRA_KEY_TIME)
                // Gson returns null for a null JSON string, and the null check below handles that
                // case.
                val timeInfo = GsonCache.json.fromJson(timeInfoJson, TimeInfoResponse::class.java)
                val type = intent.getIntExtra(TIME_INFO_EXTRA_KEY_TYPE, -1)
                val checkType = AlphaMeCheckType.values().firstOrNull { it.type == type }

                if (timeInfo == null) {
                    return
                }

                if (!timeInfo.isValid()) {
                    Log.i(TAG, "AlphaMeTimeInfoChanged, timeInfo is invalid: $timeInfoJson")
                    return
                }

                // Listeners run on the receiver's thread while the lock is held, so add and remove
                // calls from other threads wait until dispatch ends.
                synchronized(AlphaMeManager) {
                    checkType ?: return
                    Log.i(TAG, "AlphaMeTimeInfoChanged: $checkType, $timeInfoJson")
                    sAlphaMeTimeInfoChangedListenerList.forEach { l ->
                        l.onChanged(checkType, timeInfo)
                    }
                }
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
        }
    }

    /**
     * Runs once, on first access to the object. The permission argument means only senders holding
     * PERMISSION_TIME_INFO reach the receiver. From Android 13 on, the exported flag must be given
     * explicitly. If registration throws, the error is swallowed and listeners simply never fire.
     */
    init {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplication.appContext.registerReceiver(
                    mTimeInfoChangedReceiver,
                    IntentFilter(TIME_INFO_CHANGED_ACTION),
                    PERMISSION_TIME_INFO,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                BaseApplication.appContext.registerReceiver(
                    mTimeInfoChangedReceiver,
                    IntentFilter(TIME_INFO_CHANGED_ACTION),
                    PERMISSION_TIME_INFO,
                    null,
                )
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }

    }

    /**
     * A NameNotFoundException means the package is not installed, which is treated the same as
     * disabled.
     */
    fun isAlphaMeProcessEnable(): Boolean {
        val isEnable = try {
            BaseApplication.appContext.packageManager
                .getApplicationInfo(ALPHA_ME_PACKAGE_NAME, 0)
                .enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        Log.d(TAG, "isAlphaMeProcessEnable: $isEnable")
        return isEnable
    }

    /**
     * getApplicationInfo is not wrapped in try, so a missing package throws NameNotFoundException
     * to the caller. The enabled state is changed through setApplicationEnabledSetting with no
     * flags.
     */
    fun setAlphaMeProcessEnable() {
        val packageManager = BaseApplication.appContext.packageManager
        val info = packageManager.getApplicationInfo(ALPHA_ME_PACKAGE_NAME, 0)
        info.enabled = true
        val newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        packageManager.setApplicationEnabledSetting(
            ALPHA_ME_PACKAGE_NAME,
            newState,
            0,
        )
    }

    /**
     * Any result that is not a Boolean, including null, counts as not authorized.
     */
    fun isAppAuthorization(): Boolean {
        val authorizationStatus =
            AlphaMe.getInstance().invoke("getApplicationAuthorizationStatus", mPackageName)
        Log.d(TAG, "getApplicationAuthorizationStatus：$authorizationStatus")
        return authorizationStatus as? Boolean ?: false
    }

    fun setAppAuthorization() {
        AlphaMe.getInstance().invoke(
            "setApplicationAuthorizationStatus",
            mPackageName,
            true,
        )
    }

    /**
     * Checks run in order and the first failure wins. A disabled engine returns
     * AICY_ENGINE_DISABLE without asking about authorization, and only an authorized app reaches
     * the data fetch.
     */
    suspend fun getAlphameDataCheckReason(type: AlphaMeCheckType): AlphaMeCheckFailReason {
        return when {
            !isAlphaMeProcessEnable() -> AlphaMeCheckFailReason.AICY_ENGINE_DISABLE
            !isAppAuthorization() -> AlphaMeCheckFailReason.AUTHORIZATION_DENIED
            !isAlphaMeDataValid(type) -> AlphaMeCheckFailReason.VALUE_EMPTY
            else -> AlphaMeCheckFailReason.SUCCESS
        }
    }

    /**
     * The target page travels as the type's int in the "page" extra. Types whose action is empty
     * (Bluetooth and Wi-Fi) start nothing, and a failed start, such as no matching activity, is
     * printed and ignored.
     */
    fun startAlphaMeSetting(activity: Activity, result: AlphaMeCheckType) {
        Log.d(TAG, "startAlphaMeSetting")
        try {
            val action = getSettingAction(result)
            if (action.isNotEmpty()) {
                val data = Intent(action).apply {
                    setPackage(ALPHA_ME_PACKAGE_NAME)
                    putExtra("page", result.type)
                }
                activity.startActivity(data)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * @return
     * - first = bleAddress
     * - second = bleName
     */
    suspend fun getCarBluetooth(): Pair<String, String>? {
        // Runs on the IO dispatcher because invoke and JSON parsing are blocking calls; a null
        // response yields null instead of a pair.
        return withContext(Dispatchers.IO) {
            getAlphaMeDateInfo(
                "getCarBluetooth",
                BluetoothInfoResponse::class.java
            )?.let { response ->
                response.bluetoothInfo.bluetoothAddress to response.bluetoothInfo.bluetoothName
            }
        }
    }

    /**
     * @return
     * - first = wifiName
     * - second = wifiBssi
     */
    suspend fun getHomeWifi(): Pair<String, String>? {
        return withContext(Dispatchers.IO) {
            getAlphaMeDateInfo(
                "getHomeWifi",
                WifiInfoResponse::class.java
            )?.let { response ->
                response.wifiInfo.ssid to response.wifiInfo.bSsid
            }
        }
    }

    /**
     * @return
        - first = wifiName
        - second = wifiBssi
     */
    suspend fun getCompanyWifi(): Pair<String, String>? {
        return withContext(Dispatchers.IO) {
            getAlphaMeDateInfo(
                "getCompanyWifi",
                WifiInfoResponse::class.java
            )?.let { response ->
                response.wifiInfo.ssid to response.wifiInfo.bSsid
            }
        }
    }

    /**
     * Only the home and company location types map to a method; for example, any other int gives
     * null and returns null before AlphaMe is called.
     */
    suspend fun getLocationValue(locationType: Int): LocationValue? {
        return withContext(Dispatchers.IO) {
            val method = when (locationType) {
                LocationInfoType.LOCATION_HOME.type -> "getHomeAddress"
                LocationInfoType.LOCATION_COMPANY.type -> "getCompanyAddress"
                else -> null
            }.takeIf {
                !it.isNullOrEmpty()
            } ?: return@withContext null
            getAlphaMeDateInfo(
                method,
                AddressInfoResponse::class.java
            )?.let { response ->
                response.getLocationValue(locationType)
            }
        }
    }

    /**
     * Returns 0L when the type has no mapped method, no source gives a valid response, or the
     * parsed time is null; callers treat values above 0 as set.
     */
    suspend fun getTimeInfo(type: AlphaMeCheckType) = withContext(Dispatchers.IO) {
        sMethodMap[type]?.let { methodType ->
            getAlphaMeDateInfo(
                methodType,
                TimeInfoResponse::class.java
            )?.timeInfo?.time
        } ?: 0L
    }

    /**
     * Falls back to four zeros when the result is not an IntArray, so callers always get an array.
     */
    suspend fun getStepState() = withContext(Dispatchers.IO) {
        val stateResult = AlphaMe.getInstance().invoke("getStepState")
        Log.d(TAG, "getStepState: $stateResult")
        (stateResult as? IntArray) ?: intArrayOf(0, 0, 0, 0)
    }

    /**
     * Returns null both when the call throws and when the result is not an IntArray.
     */
    fun getAppBlackListForUserGeneratedContent(pkgArray: Array<String>): IntArray? {
        try {
            val res =
                AlphaMe.getInstance().invoke("getAppBlackListForUserGeneratedContent", pkgArray)
            return res as? IntArray
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return null
    }

    @Synchronized
    fun addAlphaMeTimeInfoChangedListener(listener: OnAlphaMeTimeInfoChangedListener) {
        Log.i(TAG, "addAlphaMeTimeInfoChangedListener: $listener")
        if (!sAlphaMeTimeInfoChangedListenerList.contains(listener)) {
            sAlphaMeTimeInfoChangedListenerList.add(listener)
        }
    }

    @Synchronized
    fun removeAlphaMeTimeInfoChangedListener(listener: OnAlphaMeTimeInfoChangedListener) {
        Log.i(TAG, "removeAlphaMeTimeInfoChangedListener: $listener")
        sAlphaMeTimeInfoChangedListenerList.remove(listener)
    }

    /**
     * Time types are valid when the time is positive. Wi-Fi and Bluetooth are valid when the first
     * pair element (SSID or address) is non-empty, and addresses when LocationValue.address is
     * non-empty.
     */
    private suspend fun isAlphaMeDataValid(type: AlphaMeCheckType) = when (type) {
        AlphaMeCheckType.WORK_TIME,
        AlphaMeCheckType.OFF_WORK_TIME,
        AlphaMeCheckType.SLEEP_TIME,
        AlphaMeCheckType.WAKE_UP_TIME,
        -> getTimeInfo(type) > 0

        AlphaMeCheckType.CAR_BLUETOOTH -> getCarBluetooth()?.first.isNullOrEmpty().not()
        AlphaMeCheckType.HOME_WIFI -> getHomeWifi()?.first.isNullOrEmpty().not()
        AlphaMeCheckType.COMPANY_WIFI -> getCompanyWifi()?.first.isNullOrEmpty().not()
        AlphaMeCheckType.HOME_ADDRESS -> getLocationValue(LocationInfoType.LOCATION_HOME.type)?.address.isNullOrEmpty().not()
        AlphaMeCheckType.COMPANY_ADDRESS -> getLocationValue(LocationInfoType.LOCATION_COMPANY.type)?.address.isNullOrEmpty().not()
    }

    /**
     * An empty string marks types that have no AlphaMe settings page; startAlphaMeSetting checks
     * for it before building an intent.
     */
    private fun getSettingAction(type: AlphaMeCheckType) = when (type) {
        AlphaMeCheckType.WORK_TIME,
        AlphaMeCheckType.OFF_WORK_TIME,
        AlphaMeCheckType.SLEEP_TIME,
        AlphaMeCheckType.WAKE_UP_TIME,
        -> "com.meizu.alphame.action.TIME_PICKER"

        AlphaMeCheckType.CAR_BLUETOOTH -> ""
        AlphaMeCheckType.HOME_WIFI -> ""
        AlphaMeCheckType.COMPANY_WIFI -> ""
        AlphaMeCheckType.HOME_ADDRESS -> "com.meizu.alphame.action.ADDRESS_PICKER"
        AlphaMeCheckType.COMPANY_ADDRESS -> "com.meizu.alphame.action.ADDRESS_PICKER"
    }

    /**
     * Asks for the MANUAL source first and returns it if isValid holds; otherwise it asks the AUTO
     * source. For example, a user-set home Wi-Fi wins over a learned one. A non-String reply fails
     * the cast and any other exception is caught, so the method returns null instead of throwing.
     */
    fun <T : AlphaMeDateResponse> getAlphaMeDateInfo(method: String, clazz: Class<T>): T? {
        try {
            val manualResponse = AlphaMe.getInstance().invoke(
                method,
                mPackageName,
                AlphaMeDateSource.MANUAL.type,
            ).let { response ->
                Log.d(TAG, "$method - $response")
                GsonCache.json.fromJson(response as String, clazz)
            }
            if (manualResponse.isValid()) {
                return manualResponse
            }

            val autoResponse = AlphaMe.getInstance().invoke(
                method,
                mPackageName,
                AlphaMeDateSource.AUTO.type,
            ).let { response ->
                Log.d(TAG, "$method - $response")
                GsonCache.json.fromJson(response as String, clazz)
            }
            if (autoResponse.isValid()) {
                return autoResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
