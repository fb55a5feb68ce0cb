/*
 * Watches battery-changed broadcasts and dispatches one value for each detected event: charging
 * start, charging end or battery full. Two values kept in the default DataStore carry state across
 * broadcasts: the last stored plug value, and whether full was already dispatched for the current
 * plug-in. Each broadcast compares the new plug value with the stored one and tries the four cases
 * in order. The store is updated only in the case that fires. init registers the receiver and
 * destroy unregisters it, so the two must be called in pairs.
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.DataStoreManager
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

private const val TAG = "BatteryPowerGetAbility"

/**
 * 充电状态变化触发器Ability
 */
class BatteryChargingTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    companion object {
        /**
         * DataStore key for the last stored EXTRA_PLUGGED value; it reads -1 while nothing has
         * been stored yet.
         */
        const val PLUGGED_VALUE = "plugged_value"
        /**
         * DataStore key that becomes true once full was dispatched; only the start and
         * plugged-while-full branches set it back to false.
         */
        const val IS_CHARGING_FULL = "is_charging_full"

        /**
         * EXTRA_PLUGGED is 0 when the device runs on battery; isPluggedOn counts any other value
         * as plugged in.
         */
        const val PLUGGED_OFF = 0
    }

    override fun init() {
        super.init()
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once. With nothing stored, that first broadcast counts as a plug change.
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun isAlwaysDispatch(): Boolean {
        return false
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive ${intent?.action}")
            if(intent == null) {
                return
            }

            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) //当前电量
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0) //电量最大值
            val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) //电池技术
            var status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN) //充电状态
            // A missing extra yields -1, which isPluggedOn treats as plugged in.
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) //充电放电
            // The casts rely on these two keys only ever holding an Int and a Boolean.
            val lastPlugged = DataStoreManager.getDefaultDataStore().getData(PLUGGED_VALUE, -1) as Int
            val isChargingFull = DataStoreManager.getDefaultDataStore().getData(IS_CHARGING_FULL, false) as Boolean
            val isPluggedOn = isPluggedOn(plugged)
            val lastIsPluggedOn = isPluggedOn(lastPlugged)
            // The stored plug value is written when start or end fires, or on plug-in while full.
            // Any other plug change whose status does not match leaves it as is, so the next
            // broadcast tries again.
            val pluggedStatusChanged = lastPlugged == -1 || isPluggedOn != lastIsPluggedOn
            Log.d(TAG, "lastPlugged $lastPlugged plugged $plugged isChargingFull $isChargingFull isPluggedOn $isPluggedOn lastIsPluggedOn $lastIsPluggedOn " +
                    "pluggedStatusChanged $pluggedStatusChanged")
            // 针对充电开始、结束、充电完成等事件识别
            when {
                isChargingStart(pluggedStatusChanged, isPluggedOn, status) -> {
                    dispatchValue(status.toString())
                    DataStoreManager.getDefaultDataStore().putData(PLUGGED_VALUE, plugged)
                    DataStoreManager.getDefaultDataStore().putData(IS_CHARGING_FULL, false)
                    Log.d(TAG, "charging start")
                }
                isChargingEnd(pluggedStatusChanged, isPluggedOn, status) -> {
                    dispatchValue(status.toString())
                    DataStoreManager.getDefaultDataStore().putData(PLUGGED_VALUE, plugged)
                    Log.d(TAG, "charging end")
                }
                isChargingFull(pluggedStatusChanged, isPluggedOn, status, isChargingFull, level) -> {
                    // 充电完成
                    status = BatteryChargingEffectiveAbility.FULL
                    dispatchValue(status.toString())
                    DataStoreManager.getDefaultDataStore().putData(IS_CHARGING_FULL, true)
                    Log.d(TAG, "charging full")
                }
                pluggedStatusChanged && isPluggedOn && status == BatteryManager.BATTERY_STATUS_FULL -> {
                    // Plugged in while already full: store the plug value so full and end can follow.
                    DataStoreManager.getDefaultDataStore().putData(PLUGGED_VALUE, plugged)
                    DataStoreManager.getDefaultDataStore().putData(IS_CHARGING_FULL, false)
                    Log.d(TAG, "plugged while full")
                }
            }
            // Logged for every broadcast, whether or not an event fired.
            Log.i(
                TAG,
                "onReceive level=" + level + " scale=" + scale + " technology=" + technology + " status=" + status
                        + " plugged=" + plugged +
                        " health=" + intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN) +
                        " voltage=" + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) +
                        " temperature=" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            )
        }
    }

    private fun isChargingEnd(pluggedStatusChanged: Boolean, isPluggedOn: Boolean, status: Int): Boolean {
        return pluggedStatusChanged && !isPluggedOn && status == BatteryChargingEffectiveAbility.DISCHARGING
    }

    /**
     * The status parameter is not read. Full depends on the plug state staying unchanged, no
     * earlier full, and the level extra being exactly 100, so it never fires on the same broadcast
     * as a plug change.
     */
    private fun isChargingFull(pluggedStatusChanged: Boolean, isPluggedOn: Boolean, status: Int,
                               isChargingFull: Boolean, level: Int): Boolean {
        return !pluggedStatusChanged && !isChargingFull &&
                isPluggedOn && level == 100
    }

    private fun isChargingStart(pluggedStatusChanged: Boolean, isPluggedOn: Boolean, status: Int): Boolean {
        return pluggedStatusChanged && isPluggedOn && status == BatteryChargingEffectiveAbility.CHARGING
    }

    private fun isPluggedOn(plugged: Int): Boolean {
        return plugged != PLUGGED_OFF
    }

    override fun destroy() {
        super.destroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so destroy expects init to have run first.
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }
}
