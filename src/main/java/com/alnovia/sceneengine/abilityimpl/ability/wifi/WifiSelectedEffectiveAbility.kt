/*
 * Checks whether the device's current Wi-Fi network matches a network chosen in a condition.
 * getValue builds a WifiItem from the current connection, and isMatch rewrites the condition
 * parameters through WifiValueInfoUtil before handing them to the base matcher.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiItem
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import java.util.HashMap
import kotlinx.coroutines.runBlocking

open class WifiSelectedEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        val wifiItem = WifiItem()
        val currentWifi = WiFiManager.getCurrentWifi()
        // With no current connection, the WifiItem is returned with its fields left at their
        // defaults.
        if (currentWifi != null) {
            wifiItem.mac = currentWifi.bssid
            wifiItem.name = WiFiManager.getWifiNameBySsid(currentWifi.ssid)
        }
        return wifiItem
    }

    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
    }

    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        // runBlocking blocks the calling thread until the block, including the parameter rewrite,
        // completes and yields the Boolean.
        return runBlocking {
            val conditionJson = WifiValueInfoUtil.getWifiValueParamsStr(EFFECTIVE_VALUE, getParamsList(conditionJson), abilityInfo)
            super.isMatch(conditionJson, resultMap)
        }
    }


}
