/*
 * Switches Bluetooth on or off when a scene action runs. `doAction` reads a boolean from the
 * action's value params and hands it to `BlueToothManager`. `init` must run first so the manager
 * has the application context.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 传感器：蓝牙
 * Type：行为型
 * 设置蓝牙开关状态
 */
class BluetoothSwitchActionAbility(private val info: AbilityInfo) :
    ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // This reads the boolean stored under `ActionAbility.ACTION_VALUE` in the supplied params,
        // using this ability's info.
        val value = AbilityParamParser.parserBooleanValue(
            ActionAbility.ACTION_VALUE,
            valueParams,
            info
        )
        // True turns Bluetooth on, and false turns it off.
        BlueToothManager.setBluetoothEnable(value)
    }

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }
}
