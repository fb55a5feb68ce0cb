/*
 * Sets the device ringer mode from a script action. doAction reads the ACTION_VALUE string from
 * the value params, converts it to an Int and assigns it to AudioManager.ringerMode; a null value
 * does nothing. Valid values match the MUTE, VIBRATE and RING constants in
 * RingModeEffectiveAbility.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.Context
import android.media.AudioManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class RingModeActionAbility(private val info: AbilityInfo): ActionAbility(info) {

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // Non-numeric text fails in toInt, and the platform rejects an unknown mode; either
        // exception is only printed, so the action ends silently.
        try {
            val status = AbilityParamParser.parserStringValue(ACTION_VALUE, valueParams, info)
            status?.let {
                val audioManager =
                    BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.ringerMode = status.toInt()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
