/*
 * Matches when Wi-Fi is switched on and the current network does not match the selected one,
 * inverting the parent's match.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import java.util.HashMap

class WifiSelectedDisconnectedEffectiveAbility(private val info: AbilityInfo) : WifiSelectedEffectiveAbility(info) {
    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        return WiFiManager.isWifiEnabled() && !super.isMatch(conditionJson, resultMap)
    }
}
