/*
 * Volume effective ability fixed to AudioManager.STREAM_NOTIFICATION; VolumeEffectiveAbility
 * supplies all the logic for that stream.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class NotificationVolumeEffectiveAbility(info: AbilityInfo): VolumeEffectiveAbility(info, AudioManager.STREAM_NOTIFICATION)
