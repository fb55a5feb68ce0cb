package com.alnovia.sceneengine.engine

/**
 * The signs of the trigger abilities that the engine treats apart from the others: the manual
 * (tap to run) trigger, which also runs scenes that are not set to run by themselves, and the voice
 * trigger, which may stand beside it.
 */
object SpecialAbilityManager {

    val manualTriggerAbilitySign: String = "phone_manual_trigger"

    val voiceTriggerAbilitySign: String = "phone_voice_tts_trigger"
}
