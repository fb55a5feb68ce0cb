/*
 * Reports whether the DISPLAY_ROTATION system setting is on. It returns the string "true" only
 * when the setting holds exactly 1, and "false" otherwise, including when the key is unset.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class DisplayRotationEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    companion object {

        /**
         * OFF is the default used when reading, and ON is the single value treated as enabled.
         */
        const val OFF = 0
        const val ON = 1

    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        return (Settings.System.getInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.DISPLAY_ROTATION.key,
            OFF
        ) == ON).toString()
    }

}
