/*
 * Exercises calendar, birthday and alarm triggers, TTS and voice phrases, the assistant task
 * action, media control and note actions, each built by AbilityHarness on Robolectric's shadowed
 * system services. Trigger tests register a Condition, then fire the one scheduled AlarmManager
 * operation or send the broadcast the trigger listens for. They read the result with nextMatch or
 * next and destroy the trigger at the end. Action tests check what the action left behind: the
 * last broadcast to the voice assistant and its input_model JSON, dispatched media key events,
 * started activities, or text handed to a bound voice-service stub.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.action
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.script
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.next
import com.alnovia.sceneengine.abilityimpl.ability.note.NoteCreateActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.note.NoteViewTodoActionAbility
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.ActionAbility.Companion.ACTION_VALUE
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ACTION_ALARM_ALERT
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.meizu.voiceassistant.support.IVoiceAssistantCallback
import com.meizu.voiceassistant.support.IVoiceServices
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue

/** Calendar events, alarms, voice and TTS, media control and notes, on Robolectric's system services. */
@RunWith(RobolectricTestRunner::class)
class AssistantAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What the last broadcast to the voice assistant asked it to do. */
    private fun assistantOrder(): JSONObject {
        // Only the last broadcast is read, and its action and package are asserted before its
        // input_model is parsed, so call this right after the action being checked.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("com.meizu.voiceassistant.action.SCENE_ENGINE" to "com.meizu.voiceassistant", sent.action to sent.`package`)
        return JSONObject(sent.getStringExtra("input_model")!!)
    }

    @Test
    fun calendarEventTriggerFiresOnTheAlarmBeforeTheEvent() {
        ScreenTestSupport.minuteWithRoom() // the match is to the minute
        // The event started yesterday, 10 minutes from now, and repeats daily, so today's
        // occurrence is 10 minutes away. A trigger value of -10 places the alarm 10 minutes before
        // it, which is the current minute the assertion expects.
        val start = Calendar.getInstance().apply { add(Calendar.MINUTE, 10); add(Calendar.DAY_OF_YEAR, -1) }
        val event = CalendarEvent(title = "Standup", startTime = start.timeInMillis, repeatRule = CalendarEvent.RepeatRule.DAILY.desc)
        val trigger = ability<PerceptionTriggerAbility>("phone_calendar_schedule_trigger", AbilityLogicType.Trigger,
            AbilityParamConfig.Number, more = mapOf(AbilityParamKey.EVENTS.key to AbilityParamConfig.Schedule))
        trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"-10"}""",
            AbilityParamKey.EVENTS.key to GsonCache.json.toJson(mapOf("calendarEvent" to event)))))

        // single() fails unless exactly one alarm was scheduled.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        val now = Calendar.getInstance()
        assertEquals(now.get(Calendar.HOUR_OF_DAY) to now.get(Calendar.MINUTE), at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        // Sending the alarm's PendingIntent stands in for the alarm going off, and the trigger
        // should then report a match.
        alarm.operation!!.send()
        assertEquals(true, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun birthdayTriggerFiresOnItsYearlyAlarm() {
        ScreenTestSupport.minuteWithRoom()
        val now = Calendar.getInstance()
        // before is the offset in minutes from 09:00 to now. At 14:25 it is 865 - 540 = 325, and
        // 09:00 plus 325 min is 14:25. At 08:15 it is -45.
        val before = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - 9 * 60 // birthdays are at 09:00
        // The birth date has today's month and day in 1990. The alarm is still expected today, so
        // only month and day decide the date.
        val born = "1990/%02d/%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val trigger = ability<PerceptionTriggerAbility>("phone_calendar_birthday_trigger", AbilityLogicType.Trigger,
            AbilityParamConfig.Number, more = mapOf(AbilityParamKey.EVENTS.key to AbilityParamConfig.Schedule))
        trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"$before"}""",
            AbilityParamKey.EVENTS.key to GsonCache.json.toJson(mapOf("calendarEvent" to CalendarEvent(title = "Ann", date = born))))))

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
            listOf(at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        alarm.operation!!.send()
        assertEquals(true, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun alarmRingingTriggersTheSceneAndTheCountdownAsksTheAssistant() {
        val trigger = ability<PerceptionTriggerAbility>("phone_alarm_state_trigger", AbilityLogicType.Trigger,
            more = mapOf(AbilityParamKey.ALARM_LABEL.key to AbilityParamConfig.AlarmClock))
        // Each call registers its own Condition on the same trigger for an alarm at hour:30, so
        // one trigger holds two scenes at once.
        fun onAlarm(hour: Int) = Condition(params(TRIGGER_VALUE to """{"value":"1"}""",
            AbilityParamKey.ALARM_LABEL.key to """{"alarm":{"hour":$hour,"minutes":30}}""")).also { trigger.registerCallback(it) }
        val (seven, eight) = onAlarm(7) to onAlarm(8)
        val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30) }
        // The broadcast carries a ringing time of 07:30 today. Only the condition for 07:30 is
        // expected to match, and the 08:30 one gets nothing.
        app.sendBroadcast(Intent(ACTION_ALARM_ALERT).putExtra("alarm_id", 3L).putExtra("alarm_time", at.timeInMillis))
        assertEquals(true, seven.next())
        assertTrue(eight.matches.isEmpty()) // the 08:30 alarm's scene is not this alarm's
        trigger.destroy()

        // The countdown value 15 reaches the assistant as timerMinutes, under the topic clock.
        action("phone_alarm_countdown_action", ACTION_VALUE to (AbilityParamConfig.Number to """{"value":"15"}"""))
        assertEquals("clock" to 15, assistantOrder().let { it.getString("topic") to it.getInt("timerMinutes") })

        // An everyday 07:30 alarm reaches the assistant with repeat everyday and a date whose
        // clock time is 07:30 and which lies after now. So once 07:30 has passed, the date cannot
        // be today's.
        action("phone_alarm_rct_action", ACTION_VALUE to (AbilityParamConfig.TimePoint to """{"value":"07:30"}"""),
            AbilityParamKey.REPEAT.key to (AbilityParamConfig.DateRepeat to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}"""))
        val repeating = assistantOrder()
        val rings = Calendar.getInstance().apply { timeInMillis = repeating.getLong("date") }
        assertEquals(listOf("everyday", 7, 30), listOf(repeating.getString("repeat"), rings.get(Calendar.HOUR_OF_DAY), rings.get(Calendar.MINUTE)))
        assertTrue(rings.timeInMillis > System.currentTimeMillis())
    }

    @Test
    fun ttsActionSpeaksThroughTheAssistantsVoiceService() {
        // spoken collects each text the stub is asked to say, and next reads it back.
        val spoken = LinkedBlockingQueue<String>()
        val service = object : IVoiceServices.Stub() {
            override fun registerCallback(callback: IVoiceAssistantCallback?) {}
            override fun isSpeaking() = false
            override fun stopSpeak() {}
            override fun speak(text: String, extras: Intent?) { spoken.add(text) }
        }
        // The voice-service intent for the assistant's package is bound to this stub, so the
        // ability's bind gets it as the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.meizu.voiceassistant.support.VoiceService").setPackage("com.meizu.voiceassistant"),
            ComponentName("com.meizu.voiceassistant", "com.meizu.voiceassistant.VoiceService"), service)
        val tts = ability<ActionAbility>("phone_voice_tts_action", AbilityLogicType.Action, AbilityParamConfig.StringType)
        shadowOf(Looper.getMainLooper()).idle() // bound
        tts.doAction(script, mutableListOf(AbilityValueParams().apply { key = ACTION_VALUE; valueInfo = """{"value":"Good morning"}""" }))
        assertEquals("Good morning", spoken.next())
    }

    @Test
    fun voiceTriggerFiresOnTheAssistantsPhrase() {
        val trigger = ability<PerceptionTriggerAbility>("phone_voice_tts_trigger", AbilityLogicType.Trigger, AbilityParamConfig.StringType)
        trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"I am home"}""")))
        shadowOf(app).grantPermissions("com.alnovia.sceneengine.AICY_INFO_ACTION") // the assistant holds it
        // extra_data is a JSON array of entries. An aicyContent equal to the condition's phrase is
        // what should match.
        app.sendBroadcast(Intent("com.alnovia.sceneengine.AICY_INFO_ACTION").putExtra("extra_data", """[{"aicyContent":"I am home"}]"""))
        assertEquals(true, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun assistantTaskActionHandsTheTaskToTheAssistant() {
        // isSilence 1 should come out as the tts extra set to false, with the value sent as
        // input_content. Reading tts with a default of true makes a missing extra fail the check.
        action("phone_aicy_assistant_task_action", ACTION_VALUE to (AbilityParamConfig.StringType to """{"value":"Call mum","isSilence":1}"""))
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(listOf("com.meizu.voiceassistant.action.SCENE_ENGINE", "com.meizu.voiceassistant", "Call mum", false),
            listOf(sent.action, sent.`package`, sent.getStringExtra("input_content"), sent.getBooleanExtra("tts", true)))
    }

    @Test
    fun mediaControlSendsMediaKeysAndPausesThroughTheAssistant() {
        // Choice 4 is dispatched as a down then up of the next-track media key through
        // AudioManager.
        action("phone_media_control_action", ACTION_VALUE to (AbilityParamConfig.DefChoose to """{"value":"4"}"""))
        val keys = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).dispatchedMediaKeyEvents
        assertEquals(listOf(KeyEvent.ACTION_DOWN to KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP to KeyEvent.KEYCODE_MEDIA_NEXT),
            keys.map { it.action to it.keyCode })
        // Choice 2 sends no key event. It is sent to the assistant as a pause_play order under the
        // MUSIC biz.
        action("phone_media_control_action", ACTION_VALUE to (AbilityParamConfig.DefChoose to """{"value":"2"}"""))
        assertEquals("MUSIC" to "pause_play", assistantOrder().let { it.getString("biz") to it.getString("actionType") })
    }

    @Test
    fun noteActionsOpenTheNotesApp() {
        val pkg = NoteViewTodoActionAbility.NOTE_PACKAGE
        shadowOf(app.packageManager).apply {
            addResolveInfoForIntent(Intent(NoteCreateActionAbility.ACTION_NOTE_CREATE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.NoteEditActivity" } })
            addActivityIfNotPresent(ComponentName(pkg, NoteViewTodoActionAbility.ACTIVITY_NOTE_VIEW_TODO))
        }
        action("phone_note_create_new_action")
        assertEquals(NoteCreateActionAbility.ACTION_NOTE_CREATE, shadowOf(app).nextStartedActivity.action)
        action("phone_note_view_todo_action")
        val todo = shadowOf(app).nextStartedActivity
        assertEquals(NoteViewTodoActionAbility.ACTIVITY_NOTE_VIEW_TODO to 1,
            todo.component?.className to todo.getIntExtra(NoteViewTodoActionAbility.KEY_NOTE_VIEW_TODO, 0))
    }
}
