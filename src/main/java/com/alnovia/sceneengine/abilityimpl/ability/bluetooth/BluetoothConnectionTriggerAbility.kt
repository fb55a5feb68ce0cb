/*
 * Fires with the Bluetooth connection state whenever BlueToothManager reports a change. The
 * listener ignores which device changed and dispatches only the connected flag as "true" or
 * "false". init registers the listener with the shared manager after the base init, and destroy
 * unregisters it, so it stays registered from init until destroy.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo

/**
 * 蓝牙连接状态的触发能力
 */

class BluetoothConnectionTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG = "BluetoothConnectionTriggerAbility"
    }

    /**
     * Held in a field so the same instance can be removed in destroy.
     */
    private val mBluetoothStateChangeListener = object : BlueToothManager.BluetoothStateChangeListener {
        override fun onConnectionStateChanged(connected: Boolean, devices: BluetoothDeviceInfo) {
            Log.d(TAG, "onConnectionStateChanged: Bluetooth connected = $connected")
            // 将数据转发到能力微内核框架
            dispatchValue(connected.toString())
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
}
