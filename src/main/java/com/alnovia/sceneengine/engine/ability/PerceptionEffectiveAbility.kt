/*
 * Reads a perception ability's current state once and returns a matcher over that snapshot. query
 * parses the params and may set a device id on the script info. It then calls the getValue and
 * getValueMap hooks, which return null unless a subclass overrides them. The single value is
 * stored under EFFECTIVE_VALUE, and the map entries are added next to it. The returned Function
 * tests a condition JSON against the captured map through isMatch.
 */
package com.alnovia.sceneengine.engine.ability

import android.provider.Settings
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionEffectiveAbility
import com.tencent.mars.xlog.Log
import java.util.HashMap
import java.util.function.Function

abstract class PerceptionEffectiveAbility(private val info: AbilityInfo) :
    BasePerceptionAbility(info), IPerceptionEffectiveAbility {

    companion object {
        const val TAG = "PerceptionEffectiveAbility"
        val EFFECTIVE_VALUE = AbilityParamKey.EFFECTIVE_VALUE.key
        /**
         * 1000 * 5 = 5000 milliseconds.
         */
        const val GET_VALUE_TIMEOUT_TIME = 1000L * 5
    }


    @Throws(Settings.SettingNotFoundException::class)
    open fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        return null
    }

    open fun getValueMap(
        scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>
    ): Map<String, Any?>? {
        return null
    }

    /**
     * 根据参数获取当前值，返回用于匹配条件的函数
     */
    override fun query(
        scriptInfo: AbilityScriptInfo, param: String
    ): Function<String, Boolean> {
        // This is the caller's own object, so setting deviceId below changes it for the caller
        // too.
        val abilityScriptInfo: AbilityScriptInfo = scriptInfo
        val resultMap = HashMap<String, Any?>()
        try {
            val paramsList = getParamsList(param)
            paramsList?.let { valueParams ->
                val deviceId =
                    AbilityParamParser.parserDeviceInfo(AbilityParamKey.DEVICE_INFO.key, valueParams, info)
                // The device id from the params only replaces the existing one when the parser
                // returns a non-empty string.
                if (!deviceId.isNullOrEmpty() && deviceId.isNotEmpty()) {
                    abilityScriptInfo.deviceId = deviceId
                }

                val value = getValue(abilityScriptInfo, valueParams)
                value?.let {
                    resultMap[EFFECTIVE_VALUE] = it
                }
                // Map entries are added after the single value, so a key equal to EFFECTIVE_VALUE
                // overwrites what getValue returned.
                getValueMap(abilityScriptInfo, valueParams)?.let {
                    resultMap.putAll(it)
                }
            }
        } catch (e: Exception) {
          Log.e(TAG, "query error:: param::$param ")
          e.printStackTrace()
        }

        return Function { s ->
            return@Function isMatch(s, resultMap)
        }
    }
}
