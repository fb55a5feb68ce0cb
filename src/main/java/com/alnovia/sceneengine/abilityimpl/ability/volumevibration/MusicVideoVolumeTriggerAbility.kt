/*
 * Volume trigger ability fixed to AudioManager.STREAM_MUSIC; VolumeTriggerAbility supplies all the
 * logic for that stream.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class MusicVideoVolumeTriggerAbility(info: AbilityInfo): VolumeTriggerAbility(info, AudioManager.STREAM_MUSIC)
