/*
 * Turns eye-protect mode on or off from a script action by writing 1 or 0, taken from the boolean
 * ACTION_VALUE parameter, under the EYE_PROTECT_MODE key.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class EyeProtectModeActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val value =
            if (AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)) 1 else 0
        // This key lives in Settings.Secure rather than Settings.System like the other settings
        // here, so the write needs the secure-settings permission. A refusal throws from putInt
        // and is not caught.
        Settings.Secure.putInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.EYE_PROTECT_MODE.key, value)
    }


}
