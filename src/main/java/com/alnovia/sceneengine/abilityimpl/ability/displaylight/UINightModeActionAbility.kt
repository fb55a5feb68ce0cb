/*
 * Switches the system UI night mode on or off from a boolean action parameter through
 * UiModeManager.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.app.UiModeManager
import android.content.Context

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class UINightModeActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val open = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)
        val uiModeManager = BaseApplication.appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // True selects MODE_NIGHT_YES and false selects MODE_NIGHT_NO. Automatic mode is never
        // chosen here, so a device left in automatic switching ends up in a fixed mode.
        uiModeManager.nightMode = (if (open) UiModeManager.MODE_NIGHT_YES else UiModeManager.MODE_NIGHT_NO)
    }

}
