/*
 * Opens WeChat's payment code through the voice-assistant helper. doAction ignores its script and
 * value parameters and hands a constant JSON request to AicyDoActionHelper. The request is built
 * fresh on each call from the same fixed entries.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.util.ArrayMap
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ChatPayOutActionAbility(private val info:AbilityInfo) : ActionAbility(info) {
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // The script's parameters are not read, so the request never varies between runs.
        val inputJson = getInputJson()
        AicyDoActionHelper.doAction(inputJson)
    }


    /**
     * This map differs from the receive-money request only in actionName, intention and
     * speakContent.
     */
    private fun getInputJson(): String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["actionName"] = "微信付款码"
        paramMap["appName"] = "微信"
        paramMap["biz"] = "OPEN_ACTION"
        paramMap["intentApp"] = "weixin"
        paramMap["intention"] = "weixin_zhifuma"
        paramMap["speakContent"] ="打开微信付款码"
        return GsonCache.json.toJson(paramMap)
    }
}
