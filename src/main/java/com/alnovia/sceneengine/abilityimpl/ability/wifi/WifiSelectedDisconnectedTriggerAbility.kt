/*
 * Fires a trigger whenever WiFiManager reports a disconnection, dispatching the BSSID and name
 * from the reported WifiInfo; registration and matching against the selected networks come from
 * WifiSelectedTriggerAbility.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import android.net.wifi.WifiInfo
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiItem

class WifiSelectedDisconnectedTriggerAbility(private val info: AbilityInfo) : WifiSelectedTriggerAbility(info) {
    override val  wiFiStateChangeListener = object : WiFiManager.WiFiStateChangeListener{
        override fun onConnectionStateChanged(enabled: Boolean, wifiInfo: WifiInfo) {
            // Unlike the connected trigger, no per-network state is kept, so every disconnected
            // report dispatches.
            if (!enabled) {
                val wifiNameBySsid = WiFiManager.getWifiNameBySsid(wifiInfo.ssid)
                dispatchValue(WifiItem().also {
                    it.mac=wifiInfo.bssid
                    it.name=wifiNameBySsid
                })
            }
        }
    }
}
