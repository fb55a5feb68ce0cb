/*
 * Connects to a Bluetooth device chosen by a script action. doAction blocks while
 * BluetoothValueInfoUtil extracts the device list from the action parameters. It then starts the
 * connection on a new IO coroutine, so the call returns without waiting for the connection to
 * finish.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private const val TAG = "BlueToothConnectionActionAbility"

/**
 * 连接蓝牙设备的动作能力
 */

class BlueToothSelectedConnectionActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun init() {
        super.init()
        BlueToothManager.init(BaseApplication.appContext)
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        Log.d(TAG, "doAction")
        runBlocking {
            // Only a missing parameter or device list is reported; an empty list or missing mac is skipped silently
            BluetoothValueInfoUtil.getBluetoothValueParam(ACTION_VALUE, valueParams, info)?.value?.also { devices ->
                if (devices.isNotEmpty()) {
                    // Only the first device's mac is used, and any further devices in the list are
                    // ignored; a null mac skips the connection.
                    devices[0].mac?.let { mac ->
                        CoroutineScope(Dispatchers.IO).launch {
                            BlueToothManager.connectBluetoothDevice(mac)
                        }
                    }
                }
            } ?: run {
                Log.d(TAG, "app value is Null")
            }
        }
    }
}
