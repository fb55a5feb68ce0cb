/*
 * Fires a trigger each time Bluetooth is switched on or off. `init` sets up `BlueToothManager` and
 * registers the listener, and `destroy` unregisters it. Each switch change is logged and then
 * dispatched as the string "true" or "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager.BluetoothStateChangeListener
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo

/**
 * 传感器：蓝牙
 * Type：触发型
 * 蓝牙状态开关
 */
class BluetoothSwitchTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    /**
     * Both `init` and `destroy` use this same listener instance.
     */
    private val mBluetoothStateChangeListener = object : BluetoothStateChangeListener {

        override fun onSwitchStateChanged(enabled: Boolean) {
            Log.d(SWITCH_TRIGGER_TAG, "onSwitchStateChanged: $enabled")
            // The state is sent as a string, which matches the string form that
            // `BluetoothSwitchEffectiveAbility` reports.
            dispatchValue(enabled.toString())
        }

        // Connection changes are left to the interface's default handling, so they never fire this
        // trigger.
        override fun onConnectionStateChanged(open: Boolean, info: BluetoothDeviceInfo) {
            super.onConnectionStateChanged(open, info)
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
}
