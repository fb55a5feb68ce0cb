/*
 * Reports the current Bluetooth on/off state as a string, for scene conditions to compare against.
 * `init` gives the manager its context before any value is read.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 传感器：蓝牙
 * Type：状态型
 * 蓝牙是否开启
 */
class BluetoothSwitchEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // `Boolean.toString` yields "true" or "false", so conditions compare against those strings
        // and not against a boolean.
        return BlueToothManager.bluetoothIsOpen().toString()
    }

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }

}
