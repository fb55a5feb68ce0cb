/*
 * Creates a countdown alarm: doAction reads an integer minute count from the script's value
 * params, getInputJson turns it into a JSON request whose target time is now plus that many
 * minutes, and the JSON is passed to AicyDoActionHelper.doAction.
 */
package com.alnovia.sceneengine.abilityimpl.ability.alarm

import android.util.ArrayMap

import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 创建倒计时
 *
 */
class AlarmCountdownActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    companion object {
        private const val TAG = "AlarmCountdownActionAbility"
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // If the parser yields null, the action is skipped silently and no request is sent.
        val timerMinutes =
            AbilityParamParser.parserIntValue(ACTION_VALUE, valueParams, info) ?: return
        val inputJson = getInputJson(timerMinutes)
        AicyDoActionHelper.doAction(inputJson)
    }

    fun getInputJson(minute: Int): String {
        val map = ArrayMap<String, Any>()
        map["biz"] = "SCHEDULE"
        // The target is an absolute epoch time in millis. For example, minute = 5 at 12:00:00.250
        // gives 12:05:00.250, with no rounding of seconds.
        map["date"] = Calendar.getInstance().timeInMillis + TimeUnit.MINUTES.toMillis(minute.toLong())
        map["timerMinutes"] = minute
        map["speakContent"] = "建立一个$minute\u5206钟后的闹钟"
        map["topic"] = "clock"
        map["operate"] = 1
        return GsonCache.json.toJson(map)
    }
}
