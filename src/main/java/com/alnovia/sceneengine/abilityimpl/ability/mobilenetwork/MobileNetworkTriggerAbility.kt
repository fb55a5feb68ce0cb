/*
 * Watches the mobile data setting and dispatches "true" or "false" whenever it changes. init
 * registers mDataUseObserver on the settings URI for the current data subscription. On Android 12
 * and later it also registers a TelephonyCallback that moves the observer to the new
 * subscription's key whenever the active data subscription changes. The observer ignores which URI
 * fired and re-reads the key for MobileUtils.getSubscriptionId() at that moment. destroy removes
 * both the observer and the callback.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.Context
import android.database.ContentObserver
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

private const val TAG = "MobileNetworkTriggerAbility"

class MobileNetworkTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    /**
     * With a null Handler, onChange runs on whichever thread delivers the notification, not on the
     * main thread.
     */
    private val mDataUseObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            var dataEnable: Int = Settings.Global.getInt(
                BaseApplication.appContext.contentResolver,
                MobileUtils.mobileDataSettingsKey,
                0
            )
            Log.d(TAG, "mDataUseObserverUsingSub: dataEnable = " + dataEnable)
            // Only 1 counts as enabled; 0, which is also the default for an absent key, and any
            // other number dispatch "false".
            dispatchValue((dataEnable == 1).toString())
        }
    }
    private var mTelephonyService: TelephonyManager? = null
    /**
     * Both stay null below Android 12 or when init stops at the subscription check, and destroy
     * relies on that to skip the telephony unregister.
     */
    private var mNetworkSettingsTelephonyCallback: NetworkSettingsTelephonyCallback? = null

    override fun init() {
        super.init()

        // register handler
        val finalId = MobileUtils.getSubscriptionId()
        val checkResult = MobileUtils.checkSubscriptionIdInvalid(finalId)
        // A negative id leaves both the observer and the telephony callback unregistered, so this
        // instance reports no changes.
        if (!checkResult) {
            return
        }
        var dataUseUri = Settings.Global.getUriFor(MobileUtils.getMobileDataSettingsKey(finalId))
        BaseApplication.appContext.contentResolver.registerContentObserver(
            dataUseUri,
            true,
            mDataUseObserver
        )

        // Below Android 12 no callback is registered, so the observer stays on the key chosen
        // above even if the data subscription later changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mNetworkSettingsTelephonyCallback = NetworkSettingsTelephonyCallback()
            mTelephonyService =
                BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (mTelephonyService != null) {
                    mTelephonyService?.registerTelephonyCallback(
                        0, // 0：不包含位置数据
                        BaseApplication.appContext.mainExecutor,
                        mNetworkSettingsTelephonyCallback!!,
                    )
                }
            } else {
                if (mTelephonyService != null) {
                    mTelephonyService?.registerTelephonyCallback(
                        BaseApplication.appContext.mainExecutor,
                        mNetworkSettingsTelephonyCallback!!,
                    )
                }
            }
        }
    }

    /**
     * init still registers the settings observer on older releases; this gate only changes what
     * the base class is told.
     */
    override fun setEnable(enable: Boolean) {
        // 仅在 Android 12+ 上启用
        super.setEnable(enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mDataUseObserver)
        mNetworkSettingsTelephonyCallback?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mTelephonyService?.unregisterTelephonyCallback(it)
            }
            // Cleared so that a second destroy skips the telephony unregister.
            mNetworkSettingsTelephonyCallback = null
        }
    }

    inner class NetworkSettingsTelephonyCallback : TelephonyCallback(),
        TelephonyCallback.ActiveDataSubscriptionIdListener
    {
        // Runs on the main executor. The old registration is removed first so the observer watches
        // only one subscription key. A negative new id leaves the observer unregistered until a
        // later change brings a valid one.
        override fun onActiveDataSubscriptionIdChanged(subId: Int) {
            // unregister previous data result observer
            BaseApplication.appContext.contentResolver.unregisterContentObserver(mDataUseObserver)

            // register data result observer
            val finalId = subId
            val checkResult = MobileUtils.checkSubscriptionIdInvalid(finalId)
            if (!checkResult) {
                Log.e(TAG, "no sim card: $subId")
                return
            }
            var dataUseUri = Settings.Global.getUriFor(MobileUtils.getMobileDataSettingsKey(finalId))
            BaseApplication.appContext.contentResolver.registerContentObserver(
                dataUseUri,
                true,
                mDataUseObserver
            )
        }
    }
}
