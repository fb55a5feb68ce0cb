/*
 * Reads the EYE_PROTECT_MODE secure setting on each getValue call and returns "true" when it is
 * exactly 1, otherwise "false". An unset key counts as OFF.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class EyeProtectModeEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    companion object {

        const val OFF = 0
        const val ON = 1

    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // Reading Settings.Secure matches where EyeProtectModeActionAbility writes, so a value set
        // by that action is what this reports.
        return (Settings.Secure.getInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.EYE_PROTECT_MODE.key,
            OFF
        ) == ON).toString()
    }

}
