/*
 * Tests the volume, ring-mode and audio-activity abilities against Robolectric's audio manager and
 * settings. Volume values are percentages of a stream's range: the action sets "100" as the
 * stream's maximum index, and the condition reads the maximum back as "100". Triggers learn of
 * stream changes through the volume-changed broadcast, which the test sends itself after each
 * action. The voice assistant's volume is read from a system setting instead of a stream.
 */
package com.alnovia.sceneengine.abilityimpl

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.action
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.state
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.VolumeChangedReceiver
import com.alnovia.sceneengine.engine.AbilityParamConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Volume triggers, conditions and actions, ring mode and audio conditions, made by the engine's factory from Constant's configs. */
@RunWith(RobolectricTestRunner::class)
class SoundAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same audio manager the actions change, so its stream volumes can be checked
     * directly.
     */
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** A scene's condition "volume = [v]" on the volume trigger [sign] (the editor saves "=" for a number). */
    private fun volumeTrigger(sign: String, v: String) = AbilityHarness.ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger,
        TRIGGER_VALUE to AbilityParamConfig.Number).also { it.registerCallback(AbilityHarness.Condition(AbilityHarness.params(TRIGGER_VALUE to value(v)))) }

    @Test
    fun streamVolumeTriggersConditionsAndActionsFollowTheirStream() {
        // Each stream's triggers, actions and conditions are found by putting the name into the
        // sign.
        for ((name, stream) in listOf("ring" to AudioManager.STREAM_RING, "notification" to AudioManager.STREAM_NOTIFICATION,
                "music_video" to AudioManager.STREAM_MUSIC)) {
            val full = volumeTrigger("phone_${name}_volume_trigger", "100")
            action("phone_${name}_volume_action", value("100"), AbilityParamConfig.Number)
            // The stream's name is the assertion message, so a failure shows which stream broke.
            assertEquals(name, audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream))
            // the audio service's broadcast of the new volume
            app.sendBroadcast(Intent(VolumeChangedReceiver.VOLUME_CHANGED_ACTION)
                .putExtra(VolumeChangedReceiver.EXTRA_VOLUME_STREAM_TYPE, stream)
                .putExtra(VolumeChangedReceiver.EXTRA_VOLUME_STREAM_VALUE, audio.getStreamVolume(stream)))
            assertEquals(name, true, full.nextMatch())
            assertEquals(name, "100", state("phone_${name}_volume_effective", value("100"), AbilityParamConfig.Number))
            // Setting "0" brings the stream to its lowest index, which the condition reads as "0".
            action("phone_${name}_volume_action", value("0"), AbilityParamConfig.Number)
            assertEquals(name, "0", state("phone_${name}_volume_effective", value("0"), AbilityParamConfig.Number))
        }
    }

    @Test
    fun voiceAssistantVolumeRingModeAndPlayingAudioConditions() {
        val resolver = app.contentResolver
        val loud = volumeTrigger("phone_voice_assistant_volume_trigger", "100")
        // 15 is the top of the range, which the trigger and the condition read as 100.
        Settings.System.putInt(resolver, "volume_assistant_speaker", 15) // the ROM's assistant stream (11), 0..15
        assertEquals(true, loud.nextMatch())
        assertEquals("100", state("phone_voice_assistant_volume_effective", value("100"), AbilityParamConfig.Number))

        // In silent ringer mode, the ring-mode condition reads "0".
        Settings.Global.putInt(resolver, Settings.Global.MODE_RINGER, AudioManager.RINGER_MODE_SILENT)
        assertEquals("0", state("phone_ring_mode_effective"))
        // The condition follows the audio manager's music-active flag, which starts false and is
        // then set on the shadow.
        assertEquals("false", state("phone_system_audio_active_effective"))
        shadowOf(audio).setIsMusicActive(true)
        assertEquals("true", state("phone_system_audio_active_effective"))
    }
}
