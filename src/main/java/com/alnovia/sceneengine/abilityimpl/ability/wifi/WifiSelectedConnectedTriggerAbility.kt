/*
 * Fires a trigger when the device connects to a network, dispatching that network's BSSID and name
 * as a WifiItem. A map remembers the last reported state for each network so that a repeated
 * connected report for the same network does not fire again.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import android.net.wifi.WifiInfo
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiItem
import com.tencent.mars.xlog.Log

class WifiSelectedConnectedTriggerAbility(info: AbilityInfo) :WifiSelectedTriggerAbility(info){
    private val mConnectStateMap = HashMap<String, Boolean>()
    override val wiFiStateChangeListener = object : WiFiManager.WiFiStateChangeListener{
        override fun onConnectionStateChanged(enabled: Boolean, wifiInfo: WifiInfo) {
            val wifiNameBySsid = WiFiManager.getWifiNameBySsid(wifiInfo.ssid)
            // Key by BSSID, falling back to the network name when the BSSID is missing
            val showWifi = if (wifiInfo.bssid.isNullOrEmpty()) wifiNameBySsid else wifiInfo.bssid
            Log.d(TAG, "onConnectionStateChanged: ${enabled}, ${mConnectStateMap[showWifi]}")
            // Dispatch only on a change into connected: if the map already holds true for this
            // key, the event is a repeat and is dropped, and the map is updated only after this
            // check.
            if (enabled && mConnectStateMap[showWifi] != true) {
                dispatchValue(WifiItem().also {
                    it.mac=wifiInfo.bssid
                    it.name=wifiNameBySsid
                })
            }
            mConnectStateMap[showWifi!!] = enabled
        }
    }
    companion object{
        private const val TAG = "WifiSelectedConnectedTriggerAbility"
    }
}
