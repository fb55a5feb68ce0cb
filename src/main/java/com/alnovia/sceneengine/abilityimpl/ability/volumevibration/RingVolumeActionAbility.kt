/*
 * Volume action ability fixed to AudioManager.STREAM_RING; VolumeActionAbility supplies all the
 * logic.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class RingVolumeActionAbility(info: AbilityInfo) : VolumeActionAbility(info, AudioManager.STREAM_RING) {

}
