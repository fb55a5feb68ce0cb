/*
 * Base for abilities that perform an action. action() checks support, parses the raw param string
 * into value params, copies any device id it finds into the script info, then hands off to the
 * subclass's doAction. Any exception along the way is logged and swallowed, so callers get no
 * error back.
 */
package com.alnovia.sceneengine.engine.ability

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility
import com.tencent.mars.xlog.Log
import org.json.JSONException
import java.lang.reflect.InvocationTargetException
import java.text.ParseException

abstract class ActionAbility(private val info: AbilityInfo) : BaseAbility(info),
    IActionAbility {
    companion object {
        private const val TAG = "ActionAbility"
        val ACTION_VALUE = AbilityParamKey.ACTION_VALUE.key
    }

    override fun action(
        scriptInfo: AbilityScriptInfo, param: String?
    ) {
        try {
            if (!isSupport) {
                Log.e(TAG, "ActionAbility $abilitySign is not support!")
                return
            }
            // getParamsList may return null; an empty list is used instead so parsing and doAction
            // still receive a list.
            val paramsList = getParamsList(param)
            val list = paramsList ?: mutableListOf()
            val deviceId = AbilityParamParser.parserDeviceInfo(
                AbilityParamKey.DEVICE_INFO.key, list, info
            )
            // A null or empty device id leaves scriptInfo's existing deviceId unchanged.
            if (deviceId!=null&&deviceId.isNotEmpty()) {
                scriptInfo.deviceId = deviceId
            }
            // Passes a mutable copy so the subclass can edit it without touching list.
            doAction(scriptInfo, list.toMutableList())
        } catch (e: Exception) {
            Log.e(TAG, "action error:: param::$param ")
            e.printStackTrace()
        }
    }

   @Throws(
       IllegalAccessException::class,
       NoSuchMethodException::class,
       InvocationTargetException::class,
       ParseException::class,
       JSONException::class
   )
   abstract fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>)
}
