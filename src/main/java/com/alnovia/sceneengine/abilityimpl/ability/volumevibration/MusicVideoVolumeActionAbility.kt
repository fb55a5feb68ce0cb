/*
 * Volume action ability fixed to AudioManager.STREAM_MUSIC; VolumeActionAbility supplies all the
 * logic for that stream.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class MusicVideoVolumeActionAbility(info: AbilityInfo) :
    VolumeActionAbility(info, AudioManager.STREAM_MUSIC)
