/*
 * Reports whether Wi-Fi is currently connected as a perception value, reading the state from the
 * shared WiFiManager after init has set that manager up with the application context.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class WifiConnectionEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // Returns the Boolean itself, not its string form as the switch ability does.
        return WiFiManager.isWifiConnected()
    }
    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
    }
}
