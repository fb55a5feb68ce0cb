/*
 * Opens WeChat's ride code through the voice-assistant helper. doAction discards its script and
 * value parameters and forwards a constant JSON request to AicyDoActionHelper. Each call builds
 * the same map again from fixed entries.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.util.ArrayMap
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ChatRideCodeActionAbility(private val info:AbilityInfo) : ActionAbility(info) {
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // Because no parameters are read, every invocation produces an identical request.
        val inputJson = getInputJson()
        AicyDoActionHelper.doAction(inputJson)
    }

    /**
     * This request follows the same OPEN_ACTION shape as the payment-code requests, differing only
     * in actionName, intention and speakContent.
     */
    private fun getInputJson(): String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["actionName"] = "微信乘车码"
        paramMap["appName"] = "微信"
        paramMap["biz"] = "OPEN_ACTION"
        paramMap["intentApp"] = "weixin"
        paramMap["intention"] = "weixin_chenchema"
        paramMap["speakContent"] ="打开微信乘车码"
        return GsonCache.json.toJson(paramMap)
    }

}
