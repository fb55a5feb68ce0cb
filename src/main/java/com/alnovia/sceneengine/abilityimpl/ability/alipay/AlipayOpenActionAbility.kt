/*
 * Builds a JSON command string from an ActionAlipay external parameter and passes it to
 * AicyDoActionHelper. doAction checks the parameter type first. doAicyAction then chooses one of
 * two map layouts, depending on whether the action's type equals RIDE_CODE's type. Gson from
 * GsonCache serializes the chosen map.
 */
package com.alnovia.sceneengine.abilityimpl.ability.alipay

import android.util.ArrayMap
import android.util.Log

import com.alnovia.sceneengine.abilityimpl.Constant.ActionAlipay
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AlipayOpenActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    companion object {
        private const val TAG = "AlipayOpenActionAbility"
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // mExternParam comes from ActionAbility. Any value that is not an ActionAlipay, null
        // included, is logged and dropped, which is what lets the unchecked cast in doAicyAction
        // succeed.
        if (mExternParam !is ActionAlipay) {
            Log.w(TAG, "doAction: mExternParam type error")
            return
        }

        doAicyAction()
    }

    private fun doAicyAction() {
        val action = mExternParam as ActionAlipay
        // Only a type equal to RIDE_CODE's selects the ride-code payload. Every other type falls
        // back to the three-key input payload.
        val jsonData = if (action.type == ActionAlipay.RIDE_CODE.type) {
            getRideCodeJson(action)
        } else {
            getInputJson(action)
        }

        AicyDoActionHelper.doAction(jsonData)
    }

    fun getInputJson(action: ActionAlipay): String {
        val map = ArrayMap<String, String>()
        map["biz"] = "ALIPAY"
        map["intention"] = action.intention
        map["speakContent"] = action.speakContent
        return GsonCache.json.toJson(map)
    }

    /**
     * Adds fixed action, app, biz and intentApp values alongside the same intention and
     * speakContent fields that getInputJson copies.
     */
    fun getRideCodeJson(action: ActionAlipay): String {
        val map = ArrayMap<String, String>()
        map["actionName"] = "支付宝乘车码"
        map["appName"] = "支付宝"
        map["biz"] = "OPEN_ACTION"
        map["intentApp"] = "zhifubao"
        map["intention"] = action.intention
        map["speakContent"] = action.speakContent
        return GsonCache.json.toJson(map)
    }
}
