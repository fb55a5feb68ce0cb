/*
 * Builds the engine's time abilities through AbilityHarness from a sign, a logic type and param
 * configs, then exercises them under Robolectric. The two trigger tests register a Condition with
 * JSON params and read the alarm that Robolectric's AlarmManager shadow records. The countdown
 * test then sends that alarm's PendingIntent to check which condition matches, and each trigger
 * test ends with destroy(). The period test asks its condition the way the script runtime does:
 * query() hands back a function, and apply() with the same params string gives the answer.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Time triggers, made by the engine's factory from Constant's configs, on Robolectric's alarm service. */
@RunWith(RobolectricTestRunner::class)
class TimeAbilitiesTest {
    /**
     * The application context that the alarm service is looked up from in both trigger tests.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Formats a calendar day as year/month/day with a two-digit month and day. Calendar.MONTH is
     * zero-based, hence the +1: MONTH 2 and DAY_OF_MONTH 5 give "…/03/05".
     */
    private fun day(c: Calendar) = "%d/%02d/%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))

    @Test
    fun countdownDayTriggerSetsItsAlarmOnTheDayAndFiresAtItsMinute() {
        // The countdown trigger takes its offset as a number and the event as a schedule, the two
        // keys that countdown() fills.
        val trigger = ability<PerceptionTriggerAbility>("phone_calendar_count_down_day_trigger", AbilityLogicType.Trigger,
            TRIGGER_VALUE to AbilityParamConfig.Number, AbilityParamKey.EVENTS.key to AbilityParamConfig.Schedule)
        // Builds a Condition whose offset in minutes is a string value and whose event is a
        // CalendarEvent serialised by GsonCache. The event has only a title and a date, so the
        // alarm time is 09:00 on that date plus the offset.
        fun countdown(date: String, before: Long) = Condition(params(TRIGGER_VALUE to """{"value":"$before"}""",
            AbilityParamKey.EVENTS.key to GsonCache.json.toJson(mapOf("calendarEvent" to CalendarEvent(title = "Exam", date = date)))))
        // A countdown day ten days ahead, 30 minutes before its 09:00: an alarm at 08:30 that day.
        val ahead = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }
        // Registering is what schedules the alarm. The Condition is kept so the test can show
        // later that it got no match.
        val later = countdown(day(ahead), -30).also { trigger.registerCallback(it) }
        // single() also asserts that exactly one alarm is scheduled at this point.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Both sides use zero-based Calendar.MONTH, so no +1 is needed. 09:00 minus 30 minutes
        // gives the expected 8 and 30.
        assertEquals(listOf(ahead.get(Calendar.MONTH), ahead.get(Calendar.DAY_OF_MONTH), 8, 30),
            listOf(at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))

        // A time event (here that alarm's) fires the countdown whose minute it is, today, and not the later one.
        ScreenTestSupport.minuteWithRoom() // the match is to the minute
        val now = Calendar.getInstance()
        // The offset puts the event at the current minute: minutes since midnight minus 540. At
        // 14:07 this is 847 − 540 = 307, and 09:00 + 307 min = 14:07.
        val today = countdown(day(now), now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE) - 9 * 60).also { trigger.registerCallback(it) }
        // Sending the recorded alarm's PendingIntent acts as the alarm firing now. The match is
        // made against the current minute, not the minute the alarm was set for.
        alarm.operation!!.send()
        assertEquals(true, today.next())
        // A short poll: null means the ten-days-ahead countdown received nothing within 100 ms.
        assertNull(later.matches.poll(100, TimeUnit.MILLISECONDS))
        trigger.destroy()
    }

    @Test
    fun learntWorkTimeTriggerSetsItsAlarmFromTheAssistantsTimeInfo() {
        // The offset arrives as a DefChoose value, so "-15" below is passed as a string, as with
        // the countdown's number.
        val trigger = ability<PerceptionTriggerAbility>("phone_work_time_trigger", AbilityLogicType.Trigger,
            TRIGGER_VALUE to AbilityParamConfig.DefChoose, AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat) // the offset: a choice, read as text
        trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"-15"}""",
            AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")))
        // The ROM's AlphaMe engine tells of the learnt time of leaving home (type 0): 08:00.
        val leave = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        // Built anew for each of the two sends. The payload carries time_info_type 0 and a JSON
        // timeInfo whose time is today's 08:00 in milliseconds.
        fun timeInfo() = Intent("com.meizu.alphame.action_time_info_changed").putExtra("time_info_type", 0)
            .putExtra("time_info", """{"code":0,"timeInfo":{"type":1,"time":${leave.timeInMillis}}}""")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        app.sendBroadcast(timeInfo())
        // await returning false means no alarm appeared within 1000 ms of the first broadcast,
        // sent before the app holds the permission.
        assertFalse("an app without the permission", ScreenTestSupport.await(1000) { alarms.scheduledAlarms.isNotEmpty() })
        shadowOf(app).grantPermissions("com.alnovia.sceneengine.permission.ALPHAME_TIME_INFO") // the engine holds it
        app.sendBroadcast(timeInfo())
        // Blocks until the second broadcast, sent after the grant, leads to an alarm.
        waitFor("the alarm") { alarms.scheduledAlarms.isNotEmpty() }
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        // The learnt 08:00 with the −15 offset: 07:45.
        assertEquals(7 to 45, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        trigger.destroy()
    }

    @Test
    fun periodConditionHoldsInsideItsPeriodOnItsDays() {
        // Builds a period from now shifted by two minute offsets, repeating every day. It returns
        // the condition's answer for the current moment.
        fun holds(fromMin: Int, toMin: Int): Boolean {
            // Shifts now by min and formats the result as HH:mm. At 14:07, hm(-60) is "13:07" and
            // hm(60) is "15:07".
            fun hm(min: Int) = Calendar.getInstance().apply { add(Calendar.MINUTE, min) }.let { "%02d:%02d".format(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }
            // One JSON list of params, the period value and the repeat, used both to query and to
            // apply.
            val params = GsonCache.json.toJson(listOf(
                AbilityHarness.param(PerceptionEffectiveAbility.EFFECTIVE_VALUE, """{"type":${TimeInfoType.TIME_PERIOD.type},"value":"${hm(fromMin)}-${hm(toMin)}"}"""),
                AbilityHarness.param(AbilityParamKey.REPEAT.key, """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")))
            // The period config is the main param, and the repeat key goes in through `more`.
            // query() returns a function that apply(params) turns into the Boolean.
            return AbilityHarness.ability<PerceptionEffectiveAbility>("phone_period_time_effective", AbilityLogicType.Effective,
                AbilityParamConfig.TimePeriod, more = mapOf(AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat))
                .query(AbilityHarness.script, params).apply(params)
        }
        // Now lies within one hour either side of the period's middle, so the condition holds.
        assertEquals(true, holds(-60, 60))
        // The period starts two hours from now, so the present moment is outside it.
        assertEquals(false, holds(120, 180))
    }
}
