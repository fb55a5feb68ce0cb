/*
 * Opens WeChat's receive-money code through the voice-assistant helper. doAction ignores its
 * script and value parameters and sends a fixed JSON request to AicyDoActionHelper. The request is
 * rebuilt from constant entries on every call, so each run sends the same content.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.util.ArrayMap
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

private const val TAG = "ChatPayActionAbility"

class ChatPayInActionAbility(private val info:AbilityInfo): ActionAbility(info) {
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // Nothing from valueParams reaches the request, so every script that uses this ability
        // triggers the same action.
        val inputJson = getInputJson()
        AicyDoActionHelper.doAction(inputJson)
    }


    /**
     * biz OPEN_ACTION, intentApp and intention together name the target screen. speakContent is
     * the spoken form of the same request.
     */
    private fun getInputJson(): String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["actionName"] = "微信收款码"
        paramMap["appName"] = "微信"
        paramMap["biz"] = "OPEN_ACTION"
        paramMap["intentApp"] = "weixin"
        paramMap["intention"] = "weixin_shoukuan"
        paramMap["speakContent"] ="打开微信收款码"
        return GsonCache.json.toJson(paramMap)
    }
}
