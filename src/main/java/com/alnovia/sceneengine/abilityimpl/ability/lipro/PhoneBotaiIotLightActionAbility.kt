/*
 * Switches an IoT light on or off when a scene runs this action. doAction reads a boolean from the
 * action parameters on the caller's thread. It then hands the rest of the work to a coroutine on
 * the IO dispatcher, so it returns before the device is contacted. That coroutine asks
 * BoTaiLoginManager for the device id, which is keyed by the ability name, and sends it a single
 * "switch" command. The outcome is only logged, so the caller never learns whether the control
 * succeeded.
 */
package com.alnovia.sceneengine.abilityimpl.ability.lipro

import android.util.Log

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.test.iot.BoTaiLoginManager
import com.alnovia.sceneengine.test.iot.entry.Command
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneBotaiIotLightActionAbility (private val info: AbilityInfo) :
    ActionAbility(info) {
    /**
     * iot灯的状态
     */
    private var mLastSwitchStatus: Boolean? = null

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val switchStatusParam = AbilityParamParser.parserBooleanValue(
            ACTION_VALUE, valueParams, info)
        Log.d(TAG, "doAction: switchStatusParam = $switchStatusParam")

        // A new MainScope is made per call and not kept, so nothing here cancels or awaits the
        // launched job.
        MainScope().launch(Dispatchers.IO) {
            // abilityName is asserted non-null here, inside the coroutine, so a null name fails on
            // the IO thread rather than in doAction.
            val deviceId = BoTaiLoginManager.getDeviceId(info.abilityName!!)
            Log.d(TAG, "doAction: deviceId = $deviceId")
            val switchCmd = Command("switch", switchStatusParam)
            val commandList = ArrayList<Command<*>>()
            commandList.add(switchCmd)
            // When no device id is found for the ability name, no command is sent and nothing else
            // is logged.
            deviceId?.run {
                if (commandList.isNotEmpty()) {
                    val controlResult = BoTaiLoginManager.controlDevices(deviceId, commandList)
                    Log.d(TAG, "doAction: controlResult = $controlResult")
                }
            }
        }
    }

    companion object {
        private const val TAG = "PhoneBotaiIotLightActionAbility"
    }
}
