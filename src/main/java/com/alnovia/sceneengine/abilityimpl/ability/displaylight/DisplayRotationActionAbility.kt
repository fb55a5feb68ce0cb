/*
 * Switches the DISPLAY_ROTATION system setting from a script action, storing 1 when the boolean
 * ACTION_VALUE parameter is true and 0 when it is false. The effective and trigger abilities for
 * display rotation read the same key.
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

class DisplayRotationActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val value =
            if (AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)) 1 else 0
        // A denied write throws from putInt and is not caught here.
        Settings.System.putInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.DISPLAY_ROTATION.key, value)
    }


}
