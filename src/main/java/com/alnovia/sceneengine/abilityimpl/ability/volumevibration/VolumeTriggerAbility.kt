/*
 * Base for trigger abilities that fire whenever one stream's volume changes. init reads the
 * stream's range and subscribes to the shared VolumeChangedReceiver, and each raw level it
 * delivers is scaled to 0–100 before dispatch. destroy unsubscribes, which unregisters the shared
 * receiver when this was its last listener.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.Context
import android.media.AudioManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

abstract class VolumeTriggerAbility(info: AbilityInfo, private val streamType: Int) :
    PerceptionTriggerAbility(info) {
    private var mMaxVolume = 15
    private var mMinVolume = 0

    /**
     * Kept in a field because the receiver holds only a weak reference, so a temporary object
     * could be collected and stop receiving.
     */
    private val mVolumeChangeCallback = object : VolumeChangedReceiver.ValueCallback {
        override fun onReceiveValue(type: Int, value: Int) {
            dispatchValue(VolumeUtil.getUiVolume(value, mMinVolume, mMaxVolume))
        }
    }

    override fun destroy() {
        super.destroy()
        VolumeChangedReceiver.removeCallback(streamType, mVolumeChangeCallback)
    }

    override fun init() {
        super.init()
        val audioManager = BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            mMinVolume = audioManager.getStreamMinVolume(streamType)
            mMaxVolume = audioManager.getStreamMaxVolume(streamType)
        } catch (t: Throwable) {
            Log.e("VolumeTriggerAbility", "init failed: $t")
            t.printStackTrace()
        }

        VolumeChangedReceiver.addCallback(streamType, mVolumeChangeCallback)
    }
}
