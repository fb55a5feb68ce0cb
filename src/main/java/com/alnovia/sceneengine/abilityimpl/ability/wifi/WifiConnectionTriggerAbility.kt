/*
 * Pushes Wi-Fi connection changes into the scene engine: a listener registered with WiFiManager in
 * init turns each reported state into the string "true" or "false" and dispatches it, and destroy
 * unregisters the same listener instance.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import android.net.wifi.WifiInfo
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class WifiConnectionTriggerAbility(private val info: AbilityInfo, ) : PerceptionTriggerAbility(info) {
    private val mWiFiStateChangeListener = object : WiFiManager.WiFiStateChangeListener{
        override fun onConnectionStateChanged(enabled: Boolean, wifiInfo: WifiInfo) {
            // The WifiInfo argument is ignored; only the flag is sent.
            dispatchValue(enabled.toString())
        }
    }

    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
        WiFiManager.addWiFiStateChangeListener(mWiFiStateChangeListener)
    }


    override fun destroy() {
        super.destroy()
        WiFiManager.removeWiFiStateChangeListener(mWiFiStateChangeListener)
    }

}
