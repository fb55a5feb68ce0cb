/*
 * Sends a WeChat red packet of a whole-number amount to a named contact. doAction reads the
 * contact string and an integer amount from the value parameters. When the contact is non-empty
 * and the amount parsed, it passes both to TaskRobotManager with a description built from the same
 * info and parameters. isSupport adds TaskRobotManager's check for this ability. getInputJson
 * builds the equivalent send_red_money request as JSON.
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

class ChatSendRedPacketActionAbility(private val info:AbilityInfo):ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val  contact:String? = AbilityParamParser.parserStringValue(ACTION_VALUE,valueParams,info)
        // The amount is parsed as an Int, so only whole units can be expressed.
        val money:Int? = AbilityParamParser.parserIntValue(AbilityParamKey.MONEY.key,valueParams,info)

        // The contact is tested for null or empty, while the amount is tested only for null. A
        // zero or negative amount is therefore passed on unchanged.
        if (StringUtils.isNotEmpty(contact) && money != null) {
            TaskRobotManager.wechatSendRedPacket(TaskRobotManager.getDesc(info,valueParams),contact!!,money)
        }
    }

    /**
     * amount is stored as an Int, so Gson writes it as a JSON number. For contact A and money 5,
     * speakContent reads 给A发微信红包5块钱.
     */
    fun getInputJson(contact: String,money:Int) : String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["amount"] = money
        paramMap["biz"] = "WECHAT"
        paramMap["contact"] = contact
        paramMap["intention"] = "send_red_money"
        paramMap["speakContent"] ="给${contact}发微信红包${money}块钱"
        return GsonCache.json.toJson(paramMap)
    }

    override fun isSupport(): Boolean {
        // Both checks must succeed, and the TaskRobotManager lookup runs only when the base check
        // does.
        return super.isSupport() && TaskRobotManager.isAbilityExist(info)
    }
}
