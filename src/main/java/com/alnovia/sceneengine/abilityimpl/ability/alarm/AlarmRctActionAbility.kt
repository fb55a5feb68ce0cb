/*
 * Creates a repeating alarm: doAction needs both a time value and a repeat value from the params,
 * and returns without sending anything if either is missing. getInputJson then builds the JSON
 * request from three helpers: getAlarmTimestamp picks the next occurrence of the HH:mm time,
 * getRepeatName maps the repeat type to a keyword, and getSpeakContent joins the repeat
 * description with the time text. The result goes to AicyDoActionHelper.doAction.
 */
package com.alnovia.sceneengine.abilityimpl.ability.alarm

import android.util.ArrayMap
import android.util.Log

import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 创建重复闹钟
 *
 */
class AlarmRctActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    companion object {
        private const val TAG = "AlarmRctActionAbility"
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        val time =
            AbilityParamParser.parserTimeValueParam(ACTION_VALUE, valueParams, info)
        val repeat = AbilityParamParser.parserDateRepeatValueParam(
            AbilityParamKey.REPEAT.key,
            valueParams, info
        )
        if (time == null || repeat == null) return
        val inputJson = getInputJson(time, repeat)
        AicyDoActionHelper.doAction(inputJson)
    }

    private fun getInputJson(time: TimeValueParam, repeat: DateRepeatValueParam): String {
        // The value type is Any? because both date and repeat can be null.
        val map = ArrayMap<String, Any?>()
        map["biz"] = "SCHEDULE"
        map["date"] = getAlarmTimestamp(time)
        map["repeat"] = getRepeatName(repeat)
        map["speakContent"] = getSpeakContent(time, repeat)
        map["topic"] = "clock"
        map["operate"] = 1
        return GsonCache.json.toJson(map)
    }

    private fun getAlarmTimestamp(time: TimeValueParam): Long? {
        // Only the hour and minute are taken from the parsed text. They are copied into today's
        // calendar, so the parsed date part is discarded.
        val date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time.value) ?: return null
        Log.d(TAG, "getAlarmTimeStamp: hours= ${date.hours}, min = ${date.minutes}")
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, date.hours)
            set(Calendar.MINUTE, date.minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val now = System.currentTimeMillis()
        // A time already past today moves to tomorrow. At 08:30, a value of 07:00 yields tomorrow
        // at 07:00, while 09:00 yields today at 09:00. Only an exact millisecond match with now
        // stays today.
        return if (calendar.timeInMillis < now) {
            calendar.timeInMillis + TimeUnit.DAYS.toMillis(1)
        } else {
            calendar.timeInMillis
        }
    }

    private fun getSpeakContent(time: TimeValueParam, repeat: DateRepeatValueParam): String {
        return "新建一个" + getRepeatDesc(repeat) + time.value + "的闹钟"
    }

    /**
     * WORKDAY and MONDAY_TO_FRIDAY both map to "workday". Any other type, including null, yields
     * null for the repeat field.
     */
    private fun getRepeatName(param: DateRepeatValueParam): String? {
        val type = param.type
        return when (type) {
            DateTimeRepeatInfoType.EVERYDAY.type -> "everyday"
            DateTimeRepeatInfoType.WORKDAY.type -> "workday"
            DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.type -> "workday"
            else -> null
        }
    }

    /**
     * Unlike getRepeatName, this returns an empty string for unmatched or null types. In that case
     * the spoken text has no repeat wording before the time.
     */
    private fun getRepeatDesc(repeatValueParam: DateRepeatValueParam): String {
        var repeatDesc = ""
        val repeatType = repeatValueParam.type
        if (repeatType != null) {
            if (repeatType == DateTimeRepeatInfoType.EVERYDAY.type) {
                repeatDesc = DateTimeRepeatInfoType.EVERYDAY.desc
            } else if (repeatType == DateTimeRepeatInfoType.WORKDAY.type) {
                repeatDesc = DateTimeRepeatInfoType.WORKDAY.desc
            } else if (repeatType == DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.type) {
                repeatDesc = DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.desc
            }
        }
        return repeatDesc
    }
}
