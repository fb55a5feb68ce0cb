/*
 * Reads the global zen mode setting on each call and reports whether it equals ON, as the string
 * "true" or "false", for the perception engine to evaluate.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ZenModeEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    companion object {
        const val ON = 1
        const val OFF = 0
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // A missing setting falls back to OFF and reads as "false"; any stored value other than 1,
        // such as 2, also yields "false".
        val zenMode = Settings.Global.getInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.ZEN_MODE.key,
            OFF
        ) == ON
        return zenMode.toString()
    }
}
