/*
 * Reports the current ringer mode as a string, read from the global setting keyed by
 * Constant.SettingsProviderKey.RING_MODE. The companion maps MUTE, VIBRATE and RING to the
 * AudioManager ringer mode constants, so values compare directly with what RingModeActionAbility
 * writes.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.media.AudioManager
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 振铃模式
 */
class RingModeEffectiveAbility(private val info: AbilityInfo): PerceptionEffectiveAbility(info) {
    companion object {
        const val MUTE = AudioManager.RINGER_MODE_SILENT
        const val VIBRATE = AudioManager.RINGER_MODE_VIBRATE
        const val RING = AudioManager.RINGER_MODE_NORMAL
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // A missing or non-numeric setting reads as VIBRATE, not as an error.
        val ringMode = Settings.Global.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.RING_MODE.key, VIBRATE)
        return ringMode.toString()
    }


}
