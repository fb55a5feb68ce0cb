/*
 * Reports whether Wi-Fi is switched on as a perception value, as the string "true" or "false",
 * after init has set up WiFiManager with the application context.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class WifiSwitchEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // Only the enabled state is read; whether a network is connected is not checked here.
        return WiFiManager.isWifiEnabled().toString()
    }

    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
    }
}
