/*
 * Writes values to a device: builds one "set" request aimed at devInfo's channel and id for this
 * ability's formalAbilitySign. Each parameter's JSON valueInfo is converted to a typed value
 * chosen by its paramType and added together with its operator. The request is sent once, and its
 * result only reaches a callback that logs it, so doAction reports no outcome to its caller.
 */
package com.alnovia.sceneengine.home.ability.device

import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSetAbility
import com.alnovia.sceneengine.home.device.SmartDeviceInfo

class SmartDeviceSetAbility(
    info: SmartAbilityInfo,
    devInfo: SmartDeviceInfo
) : SmartSetAbility(info) {

    init {
        this.devInfo = devInfo
    }

    override fun doAction(params: ArrayList<SmartAbilityValueParams>?) {
        // A null or empty list sends no request at all.
        if (params.isNullOrEmpty()) {
            logD("params is empty")
            return
        }
        val request = AtomicAbility.Builder()
            .setChannel(devInfo?.devChannel)
            .setDeviceId(devInfo?.devId)
            .setAbilitySign(abilityInfo.formalAbilitySign)
            .setOperateType("set")
        params.forEach {
            // Number params become an Int when the stored valueType is the integer type and a
            // Float otherwise. DefChoose params send the unwrapped string value. Any other type
            // passes the raw valueInfo string unchanged.
            val acParam = when (it.paramType) {
                AbilityParamConfig.Number.paramType -> {
                    val value = GsonCache.json.fromJson(it.valueInfo, NumberValue::class.java)
                    if (value.valueType == NumberType.INTEGER.type) {
                        // The !! throws when the parsed number has no value, and nothing in
                        // doAction catches it. Neither is a Gson parse error caught, so either one
                        // stops the request from being sent.
                        AtomicAbility.AtomicAbilityParam(it.key, value.value!!.toInt(), it.oper)
                    } else {
                        AtomicAbility.AtomicAbilityParam(it.key, value.value!!.toFloat(), it.oper)
                    }
                }
                AbilityParamConfig.DefChoose.paramType -> {
                    val value = GsonCache.json.fromJson(it.valueInfo, StringValue::class.java)
                    AtomicAbility.AtomicAbilityParam(it.key, value.value, it.oper)
                }
                else -> {
                    AtomicAbility.AtomicAbilityParam(it.key, it.valueInfo, it.oper)
                }
            }
            request.addParam(acParam)
        }
        // The callback receives the result asynchronously; its code and data are only logged.
        AtomicAbilityManager.getInstance()
            .callAbility(request.build()) {
                logD("onAbilityCallback = ${it.getCode()}, ${it.getDataParams()}")
            }
    }
}
