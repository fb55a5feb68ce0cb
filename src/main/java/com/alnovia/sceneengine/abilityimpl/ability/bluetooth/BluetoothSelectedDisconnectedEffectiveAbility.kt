/*
 * Reports whether the chosen Bluetooth device is disconnected. It does this by inverting a match
 * against the set of devices that are currently connected. `getValue` supplies the connected
 * devices as a `BluetoothValueParam`. `isMatch` builds the same kind of param string as the
 * connect trigger and negates the parent result.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import kotlinx.coroutines.runBlocking

/**
 * 传感器：蓝牙
 * Type：状态型
 * 蓝牙指定设备已断开
 * 存在则false
 * 不存在true
 */
class BluetoothSelectedDisconnectedEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // An empty connected-device list returns null rather than a param holding an empty list.
        val value =
            BlueToothManager.getConnectedDevices().takeIf { it.isNotEmpty() } ?: return null

        val valueParam = BluetoothValueParam()
        valueParam.value = value

        return valueParam
    }

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }

    override fun isMatch(
        conditionJson: String,
        resultMap: HashMap<String, Any?>?
    ): Boolean {
        // Suppose the parent finds the configured device among the connected ones and returns
        // true. This method then returns false, and it returns true when that match fails.
        return runBlocking {
            super.isMatch(
                BluetoothValueInfoUtil.getBluetoothValueParamsStr(
                    PerceptionEffectiveAbility.EFFECTIVE_VALUE,
                    getParamsList(conditionJson),
                    abilityInfo
                ), resultMap
            ).not()
        }
    }
}
