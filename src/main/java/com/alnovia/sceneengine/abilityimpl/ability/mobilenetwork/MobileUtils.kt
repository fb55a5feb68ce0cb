/*
 * Resolves which subscription mobile data belongs to and switches data on or off for it.
 * getSubscriptionId goes through getActiveDataSubscriptionId, which on Android 12 and later calls
 * SubscriptionManager's getActiveDataSubscriptionId by reflection. Otherwise it falls back to
 * TelephonyManager.getSubscriptionId, mapping -1 or a failure to 0. Settings keys are the
 * MOBILE_DATA base key with the id appended. Both managers are fetched from the application
 * context on first use and then cached in this object.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log

object MobileUtils {
    private const val TAG = "MobileUtils"

    const val ON = 1
    const val OFF = 0

    private var mTelephonyManager: TelephonyManager? = null
    
    /**
     * Example: subId 2 gives the base key followed directly by "2", with no separator.
     */
    fun getMobileDataSettingsKey(subId: Int): String {
        return Constant.SettingsProviderKey.MOBILE_DATA.key + subId
    }

    /**
     * Re-resolves the subscription on every read, so the key follows whichever subscription is
     * current at that moment.
     */
    val mobileDataSettingsKey: String get() = getMobileDataSettingsKey(getSubscriptionId())

    private fun getFallbackSubscriptionId(): Int {
        Log.d(TAG, "Using fallback subscription ID: 0")
        return 0
    }
    
    /**
     * -1 and any Exception both become 0 through the fallback, while other negative values are
     * returned unchanged.
     */
    private fun getLegacySubscriptionId(): Int {
        if (mTelephonyManager == null) {
            mTelephonyManager =
                BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }
        
        var subscriptionId: Int
        try {
            subscriptionId = mTelephonyManager!!.getSubscriptionId()
            if (subscriptionId == -1) {
                subscriptionId = getFallbackSubscriptionId()
            }
        } catch (e: Exception) {
            Log.w(TAG, "getLegacySubscriptionId failed: ${e.message}, using fallback")
            subscriptionId = getFallbackSubscriptionId()
        }
        return subscriptionId
    }

    /**
     * Despite the name, true means the id is usable: -1 gives false and 0 gives true.
     */
    fun checkSubscriptionIdInvalid(subId: Int): Boolean {
        if (subId < 0) {
            return false
        }
        return true
    }

    /**
     * Returns the active data subscription when it resolves, else the legacy id. The legacy id is
     * 0 when nothing was found, so a caller cannot tell a real subscription 0 from that case.
     */
    fun getSubscriptionId(): Int {
        var subscriptionId = getActiveDataSubscriptionId()
        if (subscriptionId != -1) {
            return subscriptionId
        }

        subscriptionId = getLegacySubscriptionId()
        return subscriptionId
    }

    fun getActiveDataSubscriptionId(): Int {
        if (mTelephonyManager == null) {
            mTelephonyManager =
                BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return getLegacySubscriptionId()
        }
        
        try {
            if (mSubscriptionManager == null) {
                mSubscriptionManager =
                    BaseApplication.appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            }
            
            // 不能直接访问隐藏API，使用反射调用
            var subscriptionId: Int = -1
            try {
                val method = mSubscriptionManager!!.javaClass.getMethod("getActiveDataSubscriptionId")
                val result = method.invoke(mSubscriptionManager)
                // A null or non-Int result also becomes -1, which sends the lookup to the legacy
                // path below.
                subscriptionId = result as? Int ?: -1
            } catch (e: Exception) {
                Log.w(TAG, "Failed to call getActiveDataSubscriptionId via reflection: ${e.message}")
                subscriptionId = -1
            }
            
            if (subscriptionId != -1) {
                Log.d(TAG, "getActiveDataSubscriptionId success: $subscriptionId")
                return subscriptionId
            }
        } catch (e: Exception) {
            // Catches failures in getting the SubscriptionManager, for example getSystemService
            // returning null so that the non-null cast throws. The legacy lookup then runs.
            Log.w(TAG, "getActiveDataSubscriptionId failed: ${e.message}, fallback to legacy")
        }
        
        return getLegacySubscriptionId()
    }

    fun setDataEnable(subId: Int, enable: Boolean) {
        Log.d(TAG, "setDataEnable subId: $subId, enable: $enable")
        if (mTelephonyManager == null) {
            mTelephonyManager =
                BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }
        if (mTelephonyManager != null) {
            try {
                // getDeclaredMethod looks only on the manager's runtime class, not its
                // superclasses, and throws NoSuchMethodException rather than returning null when
                // nothing matches.
                var setDataEnabledMethod = mTelephonyManager?.javaClass
                    ?.getDeclaredMethod("setDataEnabled", Int::class.java, Boolean::class.java)
                if (setDataEnabledMethod != null) {
                    val state = mTelephonyManager!!.getDataState()
                    // Enabling is sent only when getDataState reports DATA_DISCONNECTED;
                    // connecting, connected or suspended are treated as already on. Disabling is
                    // always sent.
                    if (enable) {
                        if (state == TelephonyManager.DATA_DISCONNECTED) {
                            setDataEnabledMethod.invoke(mTelephonyManager, subId, enable)
                            Log.d(TAG, "setDataEnable true")
                        } else {
                            Log.d(TAG, "setDataEnable true no need")
                        }
                    } else {
                        Log.d(TAG, "setDataEnable false")
                        setDataEnabledMethod.invoke(mTelephonyManager, subId, enable)
                    }
                }
                Log.d(TAG, "setDataEnable success")
            } catch (e: Throwable) {
                // Any Throwable, including an exception from inside setDataEnabled, ends at this
                // log, and the caller gets no result.
                Log.d(TAG, "setDataEnable failed")
            }
        }
    }

    private var mSubscriptionManager: SubscriptionManager? = null
}
