/*
 * Reports the voice assistant volume as a string. The raw level is read from the system setting
 * keyed by VOICE_ASSISTANT_VOLUME, then converted by VolumeUtil.getUiVolume. STREAM_ASSISTANT is
 * the stream number that VoiceAssistantVolumeActionAbility also uses.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 语音助手音量
 */
class VoiceAssistantVolumeEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info){

    companion object {
        const val STREAM_ASSISTANT = 11
        const val SYSTEM_MAX = 15
        const val SYSTEM_MIN = 0
        const val SYSTEM_DEFAULT = 7
    }
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any {
        // A missing or non-numeric setting gives SYSTEM_DEFAULT, 7, so the result is
        // getUiVolume(7) rather than an error.
        var systemAssistantVolume = Settings.System.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.VOICE_ASSISTANT_VOLUME.key,
            SYSTEM_DEFAULT)
        systemAssistantVolume = VolumeUtil.getUiVolume(systemAssistantVolume)
        return systemAssistantVolume.toString()
    }
}
