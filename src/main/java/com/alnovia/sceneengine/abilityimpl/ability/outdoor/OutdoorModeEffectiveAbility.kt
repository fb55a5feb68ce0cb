/*
 * Reports whether outdoor mode is on as the string "true" or "false", read from a global system
 * setting each time the engine asks for the value. It shares the setting key and the device
 * support check with OutdoorModeTriggerAbility, so both abilities agree on the state and on
 * availability.
 */
package com.alnovia.sceneengine.abilityimpl.ability.outdoor

import android.provider.Settings
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class OutdoorModeEffectiveAbility(info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {


    override fun setEnable(enable: Boolean) {
        // Enabling is refused on devices that lack outdoor mode support, whatever the caller
        // requests.
        super.setEnable(enable && OutdoorModeTriggerAbility.isSupportOutdoorMode())
    }

    companion object {


        const val TAG = "OutdoorModeEffectiveAbility"

    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): String? {
        val state = getOutdoorModeState().toString()
        logI(TAG, "state $state")
        return state
    }


    /**
     * Only the value 1 counts as on; when the setting is absent the default 0 applies, so it reads
     * as false.
     */
    private fun getOutdoorModeState(): Boolean {
        return Settings.Global.getInt(
            BaseApplication.appContext.contentResolver,
            OutdoorModeTriggerAbility.MZ_OUTWORK_MODE_SETTINGS,
            0
        ) == 1
    }


}
