/*
 * Reports whether music is playing, as the string "true" or "false", from
 * AudioManager.isMusicActive. The manager is looked up once in init and stored for later getValue
 * calls.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.Context
import android.media.AudioManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SystemAudioStatusEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    private var mAudioManager: AudioManager? = null
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // Before init runs, or if the lookup gave null, the result is "false".
        return (mAudioManager?.isMusicActive ?: false).toString()
    }

    override fun init() {
        super.init()
        mAudioManager =
            BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    }
}
