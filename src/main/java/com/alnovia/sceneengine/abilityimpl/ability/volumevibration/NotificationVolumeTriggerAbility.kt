/*
 * Volume trigger ability fixed to AudioManager.STREAM_NOTIFICATION; VolumeTriggerAbility supplies
 * all the logic for that stream.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class NotificationVolumeTriggerAbility(info: AbilityInfo): VolumeTriggerAbility(info, AudioManager.STREAM_NOTIFICATION)
