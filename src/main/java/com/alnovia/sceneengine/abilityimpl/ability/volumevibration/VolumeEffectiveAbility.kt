/*
 * Base for abilities that report a stream's current volume on demand, converted to the 0–100 UI
 * scale. Each getValue call queries the AudioManager afresh for both the range and the current
 * level, so no init step is needed.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.Context
import android.media.AudioManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

abstract class VolumeEffectiveAbility(info: AbilityInfo, private val streamType: Int) :
    PerceptionEffectiveAbility(info){
    private var mDefaultMaxVolume = 15
    private var mDefaultMinVolume = 0
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): String {
        val audioManager = BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var maxVolume = mDefaultMaxVolume
        var minVolume = mDefaultMinVolume
        // If the range query throws, the conversion uses the 0–15 defaults.
        try {
            maxVolume = audioManager.getStreamMaxVolume(streamType)
            minVolume = audioManager.getStreamMinVolume(streamType)
        } catch (t: Throwable) {
            Log.e("PerceptionEffectiveAbility", "volume getValue failed: $t")
            t.printStackTrace()
        }
        val volume = audioManager.getStreamVolume(streamType)
        // For instance, level 5 of a 0–15 stream is returned as "33".
        val uiValue = VolumeUtil.getUiVolume(volume, minVolume, maxVolume)
        return uiValue.toString()
    }
}
