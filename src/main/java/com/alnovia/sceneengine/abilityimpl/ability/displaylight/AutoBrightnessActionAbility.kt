/*
 * Switches the system auto-brightness setting from a script action. The boolean ACTION_VALUE
 * parameter becomes 1 for true or 0 for false and is written under the AUTO_BRIGHTNESS key, which
 * the effective and trigger abilities below read back.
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

class AutoBrightnessActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val value =
            if (AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)) 1 else 0
        // A denied write throws from putInt and is not caught here.
        Settings.System.putInt(
            BaseApplication.appContext.contentResolver,
            Constant.SettingsProviderKey.AUTO_BRIGHTNESS.key,
            value
        )
    }


}
