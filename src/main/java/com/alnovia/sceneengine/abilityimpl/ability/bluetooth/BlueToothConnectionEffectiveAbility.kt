/*
 * Reports as a string whether BlueToothManager lists any connected device. init prepares the
 * shared manager with the application context. getValue turns the non-emptiness of
 * getConnectedDevices into "true" or "false", ignoring both the script and the value parameters.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 蓝牙设备是否连接的有效性能力
 */

class BlueToothConnectionEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        return (BlueToothManager.getConnectedDevices().isNotEmpty()).toString()
    }
}
