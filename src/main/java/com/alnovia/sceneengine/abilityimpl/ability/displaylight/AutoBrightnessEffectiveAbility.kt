/*
 * Reports the current auto-brightness state as the string "true" or "false", reading the
 * AUTO_BRIGHTNESS system setting afresh on each getValue call.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AutoBrightnessEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    companion object {

        /**
         * OFF is also the default when the key is unset, so a missing setting reads as "false".
         */
        const val OFF = 0
        const val ON = 1

    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any{
        // Only an exact 1 counts as on, so a stored 2 would report "false".
        return (Settings.System.getInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.AUTO_BRIGHTNESS.key,
            OFF
        ) == ON).toString()
    }

}
