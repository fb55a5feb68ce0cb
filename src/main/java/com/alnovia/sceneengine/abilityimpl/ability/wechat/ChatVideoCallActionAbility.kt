/*
 * Places a WeChat video call to a contact named by the script. doAction reads the contact from the
 * value parameters and hands it to TaskRobotManager, with a description built from the same info
 * and parameters. isSupport admits the ability only when the base check passes and
 * TaskRobotManager recognises this ability. getInputJson serializes a fixed-key call request for
 * the same contact.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.util.ArrayMap
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ChatVideoCallActionAbility(private val info:AbilityInfo):ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val  contact:String? = AbilityParamParser.parserStringValue(ACTION_VALUE,valueParams,info)
        // Only a null contact is skipped. An empty string still reaches TaskRobotManager.
        contact?.let {
            TaskRobotManager.wechatVideoCall(TaskRobotManager.getDesc(info,valueParams),contact)
        }
    }

    /**
     * This request shares intention call with the voice-call request, and wx_call carrying the
     * video-call label is what selects video.
     */
    fun getInputJson(contact:String) : String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["biz"] = "WECHAT"
        paramMap["contact"] = contact
        paramMap["intention"] = "call"
        paramMap["speakContent"] ="给${contact}打微信语音"
        paramMap["wx_call"] = "视频通话"
        return GsonCache.json.toJson(paramMap)
    }

    override fun isSupport(): Boolean {
        // The checks short-circuit, so TaskRobotManager is asked only after the base check
        // succeeds.
        return super.isSupport() && TaskRobotManager.isAbilityExist(info)
    }
}
