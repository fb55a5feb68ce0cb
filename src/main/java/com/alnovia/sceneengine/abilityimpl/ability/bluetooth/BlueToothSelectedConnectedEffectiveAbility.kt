/*
 * Exposes the currently connected Bluetooth devices as a value and matches script conditions
 * against them. getValue wraps the list from BlueToothManager in a BluetoothValueParam. isMatch
 * first rewrites the condition JSON through BluetoothValueInfoUtil, then hands the resulting
 * string to the base matcher.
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
 * 蓝牙设备是否被选定连接的有效性能力
 */

class BlueToothSelectedConnectedEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        // An empty device list yields null rather than a param with an empty value.
        val connectedList = BlueToothManager.getConnectedDevices().takeIf { it.isNotEmpty() }
        ?: return null
        return run(fun(): BluetoothValueParam {
            val valueParam = BluetoothValueParam()
            valueParam.value = connectedList
            return valueParam
        })
    }

    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        // runBlocking holds the calling thread until the suspending helper returns, which keeps
        // isMatch synchronous for its caller.
        val singleTriggerValueStr = runBlocking {
            BluetoothValueInfoUtil.getBluetoothValueParamsStr(EFFECTIVE_VALUE, getParamsList(conditionJson), abilityInfo)
        }
        return super.isMatch(singleTriggerValueStr, resultMap)
    }
}
