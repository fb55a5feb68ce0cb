/*
 * Base for triggers that react to Wi-Fi changes for a selected network. Subclasses supply the
 * listener; init sets up WiFiManager and registers it, destroy removes it, and isMatch converts
 * the condition parameters with WifiValueInfoUtil under the effective-value key before the base
 * comparison.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import java.util.HashMap
import kotlinx.coroutines.runBlocking

abstract class WifiSelectedTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    /**
     * Read during both init and destroy, so a subclass must return the same instance each time for
     * removal to find it; the object-expression properties in the subclasses do this.
     */
    abstract val wiFiStateChangeListener : WiFiManager.WiFiStateChangeListener
    override fun init() {
        super.init()
        "WifiSelectedTriggerAbility init".logD()
        WiFiManager.init(BaseApplication.appContext)
        WiFiManager.addWiFiStateChangeListener(wiFiStateChangeListener)
    }


    override fun destroy() {
        super.destroy()
        WiFiManager.removeWiFiStateChangeListener(wiFiStateChangeListener)
    }

    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        return runBlocking {
            val paramsList = getParamsList(conditionJson)
            "WifiSelectedTriggerAbility isMatch conditionJson ${conditionJson} resultMap $resultMap".logD()
            val conditionJson = WifiValueInfoUtil.getWifiValueParamsStr(PerceptionEffectiveAbility.EFFECTIVE_VALUE, paramsList, abilityInfo)
            super.isMatch(conditionJson, resultMap)
        }
    }

}
