/*
 * Base for abilities that set one stream's volume from a script value. init fetches the
 * AudioManager and the stream's range, and doAction scales the 0–100 script value into that range
 * before applying it. init must run before doAction, because the lateinit manager is assigned only
 * in init.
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
import com.tencent.mars.xlog.Log

abstract class VolumeActionAbility(private val info: AbilityInfo, private val streamType: Int) :
    ActionAbility(info) {
    private lateinit var mAudioManager: AudioManager
    /**
     * The 0–15 defaults stay in effect if querying the stream's range throws.
     */
    private var mMaxVolume = 15
    private var mMinVolume = 0

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // When the parser yields null, the volume is left untouched.
        val uiVolume = AbilityParamParser.parserIntValue(ACTION_VALUE, valueParams, info)?.toInt()
        if (uiVolume != null) {
            // For example, 50 on a 0–15 stream becomes system level 7.
            val volume = VolumeUtil.getSystemVolume(uiVolume, mMinVolume, mMaxVolume)
            // FLAG_SHOW_UI makes the system show its volume panel for this change.
            mAudioManager.setStreamVolume(
                streamType,
                volume,
                AudioManager.FLAG_SHOW_UI,
            )
        }
    }

    override fun init() {
        super.init()
        mAudioManager = BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // 音频流 11 使用固定的音量范围
            if (11 == streamType) {
                mMaxVolume = 15
                mMinVolume = 0
            } else {
                mMaxVolume = mAudioManager.getStreamMaxVolume(streamType)
                mMinVolume = mAudioManager.getStreamMinVolume(streamType)
            }
        } catch (t: Throwable) {
            Log.e("VolumeActionAbility", "init failed: $t")
            t.printStackTrace()
        }
    }
}
