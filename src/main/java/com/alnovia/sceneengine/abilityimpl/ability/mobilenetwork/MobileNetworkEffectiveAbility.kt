/*
 * Reports whether mobile data is enabled for the current data subscription, as "true" or "false",
 * by resolving the subscription through MobileUtils and reading that subscription's global
 * setting.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.provider.Settings
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class MobileNetworkEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        val finalId = MobileUtils.getSubscriptionId()
        val checkResult = MobileUtils.checkSubscriptionIdInvalid(finalId)
        // A negative id gives "false" without reading any setting. That is the same string as a
        // real disabled state, so callers cannot tell a missing SIM from data being off.
        if (!checkResult) {
            Log.e("PerceptionEffectiveAbility", "no sim card: $finalId")
            return "false"
        }
        // Reads the per-subscription key, base key plus subId. Only 1 counts as enabled. An
        // unset key reads as 0, so it is reported as "false".
        return (Settings.Global.getInt(
            BaseApplication.appContext.contentResolver,
            MobileUtils.getMobileDataSettingsKey(finalId),
            0
        ) == 1).toString()
    }
}
