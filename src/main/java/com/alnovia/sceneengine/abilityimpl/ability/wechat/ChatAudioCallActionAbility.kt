/*
 * Places a WeChat voice call to a contact named by the script. doAction reads the contact from the
 * value parameters and hands it to TaskRobotManager, together with a description built from the
 * same info and parameters. isSupport admits the ability only when the base check passes and
 * TaskRobotManager also recognises this ability. getInputJson serializes a fixed-key request for
 * the same call into JSON.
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

class ChatAudioCallActionAbility(private val info:AbilityInfo):ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val contact:String? = AbilityParamParser.parserStringValue(ACTION_VALUE,valueParams,info)
        // A null contact skips the call silently. An empty string is still passed on, because only
        // null is filtered here.
        contact?.let {
            TaskRobotManager.wechatAudioCall(TaskRobotManager.getDesc(info,valueParams),contact)
        }
    }

    /**
     * For contact A, speakContent becomes 给A打微信语音. wx_call carries the voice-call label, and the
     * map is serialized with the shared Gson instance.
     */
    fun getInputJson(contact:String) : String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["biz"] = "WECHAT"
        paramMap["contact"] = contact
        paramMap["intention"] = "call"
        paramMap["speakContent"] ="给${contact}打微信语音"
        paramMap["wx_call"] = "语音通话"
        return GsonCache.json.toJson(paramMap)
    }

    override fun isSupport(): Boolean {
        // The conditions short-circuit, so TaskRobotManager is consulted only after the base check
        // succeeds.
        return super.isSupport() && TaskRobotManager.isAbilityExist(info)
    }
}
