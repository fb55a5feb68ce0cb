/*
 * Volume action ability for the STREAM_ASSISTANT stream number defined in
 * VoiceAssistantVolumeEffectiveAbility; VolumeActionAbility does the rest.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class VoiceAssistantVolumeActionAbility(info: AbilityInfo) : VolumeActionAbility(
    info, VoiceAssistantVolumeEffectiveAbility.STREAM_ASSISTANT ) {

}
