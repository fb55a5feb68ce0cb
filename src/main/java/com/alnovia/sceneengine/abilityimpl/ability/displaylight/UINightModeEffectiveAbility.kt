/*
 * Reports whether UI night mode is on by reading its secure setting directly, and returns "true"
 * or "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class UINightModeEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    companion object {
        /**
         * ON and OFF hold the same numbers as UiModeManager.MODE_NIGHT_YES and MODE_NIGHT_NO.
         */
        const val ON = 2
        const val OFF = 1
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>,
    ): Any? {
        // An absent setting defaults to OFF. Only 2 yields "true", so 0 or any other value reads
        // as off.
        val state = Settings.Secure.getInt(
            BaseApplication.appContext
                .contentResolver, Constant.SettingsProviderKey.UI_NIGHT_MODE.key, 1
        ) == ON
        return state.toString()
    }
}
