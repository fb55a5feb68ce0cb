/*
 * Returns the current battery charge as a percentage string, read from BatteryManager's capacity
 * property. init must run first to obtain the manager.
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
 * 电量值获取
 */
class BatteryPowerEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    private var mBatteryManager: BatteryManager? = null

    override fun init() {
        super.init()
        mBatteryManager = BaseApplication.appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // With no manager the level falls back to 0 and the result is "0"; otherwise a reading of
        // 87 returns "87".
        val level = mBatteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
        return level.toString()
    }
}
