/*
 * Sends a WeChat text message to a named contact. doAction reads the contact and the message from
 * the script's value parameters. Only when both are present does it hand them to TaskRobotManager,
 * along with a description built from the same info and parameters. isSupport further requires
 * TaskRobotManager to recognise this ability. getInputJson serializes an equivalent send_message
 * request as JSON.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.util.ArrayMap
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import org.apache.commons.lang3.StringUtils

class ChatSendMessageActionAbility(private val info:AbilityInfo):ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // The contact comes from the ACTION_VALUE key, and the message comes from the MESSAGE
        // parameter key.
        val  contact:String? = AbilityParamParser.parserStringValue(ACTION_VALUE,valueParams,info)
        val message:String? = AbilityParamParser.parserStringValue(AbilityParamKey.MESSAGE.key,valueParams,info)

        // StringUtils.isNotEmpty rejects both null and empty strings, so the !! below cannot
        // throw. If contact is A and message is empty, nothing is sent and no error is raised.
        if (StringUtils.isNotEmpty(contact) && StringUtils.isNotEmpty(message)) {
            TaskRobotManager.wechatSendMessage(TaskRobotManager.getDesc(info,valueParams),contact!!,message!!)
        }
    }

    /**
     * For contact A and message hi, speakContent becomes 给A发微信说hi, while msg_content holds hi on
     * its own.
     */
    fun getInputJson(contact: String,message:String) : String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["biz"] = "WECHAT"
        paramMap["contact"] = contact
        paramMap["intention"] = "send_message"
        paramMap["msg_content"] = message
        paramMap["speakContent"] ="给${contact}发微信说$message"
        return GsonCache.json.toJson(paramMap)
    }

    override fun isSupport(): Boolean {
        // The conditions short-circuit, so TaskRobotManager is queried only after the base check
        // passes.
        return super.isSupport() && TaskRobotManager.isAbilityExist(info)
    }
}
