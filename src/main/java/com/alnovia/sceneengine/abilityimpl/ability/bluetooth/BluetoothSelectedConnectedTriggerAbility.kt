/*
 * Fires a trigger when a Bluetooth device connects, and matches script conditions against that
 * device. `init` sets up `BlueToothManager` with the application context and registers the
 * listener, and `destroy` removes it again. Each connect event is wrapped in a one-element list
 * inside a `BluetoothValueParam` and passed to `dispatchValue`. `isMatch` turns the condition JSON
 * into a Bluetooth value-param string before the parent class does the match.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager.BluetoothStateChangeListener
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import kotlinx.coroutines.runBlocking

/**
 * 传感器：蓝牙
 * Type：触发型
 * 蓝牙指定设备连接
 */
class BluetoothSelectedConnectedTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    /**
     * This listener is shared by `init` and `destroy`, so the same instance must be added and
     * removed.
     */
    private val mBluetoothStateChangeListener = object : BluetoothStateChangeListener {
        override fun onSwitchStateChanged(open: Boolean) {
            super.onSwitchStateChanged(open)
        }

        override fun onConnectionStateChanged(connected: Boolean, devices: BluetoothDeviceInfo) {
            // Disconnect events produce no dispatch, so the trigger only fires on connection.
            if (!connected) {
                return
            }

            val valueParam = BluetoothValueParam()
            // The value param holds a list of devices, so the single device from the event goes
            // into a new list.
            val list = ArrayList<BluetoothDeviceInfo>()
            list.add(devices)
            valueParam.value = list
            dispatchValue(valueParam)
        }
    }

    override fun destroy() {
        super.destroy()
        BlueToothManager.removeBluetoothStateChangeListener(mBluetoothStateChangeListener)
    }

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
        BlueToothManager.addBluetoothStateChangeListener(mBluetoothStateChangeListener)
    }

    override fun isMatch(
        conditionJson: String,
        resultMap: HashMap<String, Any?>?
    ): Boolean {
        // The parent match runs inside `runBlocking`, so the calling thread waits for its result.
        return runBlocking {
            super.isMatch(
                BluetoothValueInfoUtil.getBluetoothValueParamsStr(
                    PerceptionEffectiveAbility.EFFECTIVE_VALUE,
                    getParamsList(conditionJson),
                    abilityInfo
                ), resultMap
            )
        }
    }


}
