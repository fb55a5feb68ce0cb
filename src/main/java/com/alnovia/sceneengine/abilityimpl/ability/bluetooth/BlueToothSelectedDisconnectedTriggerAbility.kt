/*
 * Fires when a Bluetooth device disconnects and matches script conditions against the device
 * involved. init registers a listener with the shared BlueToothManager, and destroy removes it;
 * without destroy the listener stays registered with the manager. Each disconnect event is wrapped
 * as a single-item BluetoothValueParam and passed to dispatchValue. isMatch converts the condition
 * JSON through BluetoothValueInfoUtil, keyed by PerceptionEffectiveAbility.EFFECTIVE_VALUE, before
 * the base comparison.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import kotlinx.coroutines.runBlocking

/**
 * 蓝牙设备是否被选定断开的触发能力
 */

class BlueToothSelectedDisconnectedTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    private val mBluetoothStateChangeListener = object : BlueToothManager.BluetoothStateChangeListener {
        override fun onConnectionStateChanged(connected: Boolean, devices: BluetoothDeviceInfo) {
            // Connect events are dropped here, so only disconnects produce a value.
            if (!connected) {
                run(fun (): BluetoothValueParam {
                    val valueParam = BluetoothValueParam()
                    // Each event carries one device, so the dispatched list always holds exactly
                    // one entry.
                    val itemList = ArrayList<BluetoothDeviceInfo>()
                    itemList.add(devices)
                    valueParam.value = itemList
                    dispatchValue(valueParam)
                    return valueParam
                })
            }
        }
    }

    override fun init() {
        super.init()
        BlueToothManager.apply {
            init(BaseApplication.appContext)
            addBluetoothStateChangeListener(mBluetoothStateChangeListener)
        }
    }

    override fun destroy() {
        super.destroy()
        BlueToothManager.removeBluetoothStateChangeListener(mBluetoothStateChangeListener)
    }

    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        // Blocks the caller until the suspending conversion finishes, which keeps isMatch
        // synchronous.
        val singleTriggerValueStr = runBlocking {
            BluetoothValueInfoUtil.getBluetoothValueParamsStr(
                PerceptionEffectiveAbility.EFFECTIVE_VALUE,
                getParamsList(conditionJson),
                abilityInfo
            )
        }
        return super.isMatch(singleTriggerValueStr, resultMap)
    }
}
