/*
 * Posts a notification with the script's action-value text, tied to the scene that ran the action.
 * The scene is looked up in the login or logout data set depending on the account state. Nothing
 * is shown when that scene is missing, its name is empty, or the parsed text is null.
 */
package com.alnovia.sceneengine.abilityimpl.ability.notification

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class NotificationActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val dataType = if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
        val scene = SceneDataManager.getScene(dataType, scriptInfo.sceneId)
        if (scene?.name.isNullOrEmpty()) {
            return
        }
        val content = AbilityParamParser.parserStringValue(ACTION_VALUE, valueParams, abilityInfo)
        content?.let {
            // Both !! operators come after the early return, which already exited when the scene
            // or its name was null or empty.
            NotificationAbilityManager.showNotify(scene!!.name!!, it)
        }
    }
}
