/*
 * Reads the current battery charging status from the system BatteryManager and returns it as a
 * string, folding discharging into not charging. init must run before getValue; otherwise the
 * manager stays null and the result is "1".
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.content.Context
import android.os.BatteryManager

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 充电状态值获取
 */
class BatteryChargingEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    /**
     * These values match the Android BatteryManager.BATTERY_STATUS_* codes, so a reading from
     * getIntProperty can be compared to them directly. BatteryChargingTriggerAbility also uses
     * them.
     */
    companion object {
        // 未知
        const val UNKNOWN = 1
        // 正在充电
        const val CHARGING = 2
        // 放电中
        const val DISCHARGING = 3
        // 未充电
        const val NOT_CHARGING = 4
        // 充电完成
        const val FULL = 5
    }

    private var mBatteryManager: BatteryManager? = null

    override fun init() {
        super.init()
        mBatteryManager = BaseApplication.appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        var status = mBatteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ?: UNKNOWN
        // 为了方便抽象，将未充电和放电中合并为未充电
        if(status == DISCHARGING) {
            // Example: a reading of 3 becomes 4, so getValue returns "4" and never "3".
            status = NOT_CHARGING
        }
        return status.toString()
    }
}
