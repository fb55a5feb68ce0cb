/*
 * Reports the current airplane mode state as the string "true" or "false" when the engine asks for
 * its value, by reading the global setting under the AIRPLANE_MODE_ON key from
 * Constant.SettingsProviderKey.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AirplaneModeEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun init() {
        super.init()
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        return getAirModeState().toString()
    }

    private fun getAirModeState(): Boolean {
        // This getInt has no default, so an absent key throws Settings.SettingNotFoundException
        // out of getValue. A stored 1 gives "true", while 0 or any other number gives "false".
        var airPlaneModeOn = Settings.Global.getInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.AIRPLANE_MODE_ON.key
        )
        return airPlaneModeOn == ON
    }

    companion object {
        const val ON = 1
        const val OFF = 0
        const val EXTRA_STATE = "state"
    }
}
