/*
 * Watches the voice-assistant volume entry in system settings and passes each change to the
 * trigger ability's listeners, scaled to the 0–100 UI range. init registers the observer and
 * destroy unregisters it, so values are dispatched only between those two calls.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class VoiceAssistantVolumeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    /**
     * Runs its callback on the main looper and rereads the current setting on every change,
     * falling back to 7 when the entry is unset.
     */
    private val mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val volume = Settings.System.getInt(
                BaseApplication.appContext.contentResolver,
                Constant.SettingsProviderKey.VOICE_ASSISTANT_VOLUME.key,
                7
            )
            // Uses the default 0–15 range, so a stored 7 is dispatched as "46".
            dispatchValue(VolumeUtil.getUiVolume(volume).toString())
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()

        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Constant.SettingsProviderKey.VOICE_ASSISTANT_VOLUME.key),
            false,
            mObserver
        )
    }
}
