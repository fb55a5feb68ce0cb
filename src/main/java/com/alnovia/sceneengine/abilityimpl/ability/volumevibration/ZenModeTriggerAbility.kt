/*
 * Watches the global zen mode setting and pushes its new on/off state to the engine whenever it
 * changes. init registers the observer and destroy unregisters it, so the two calls pair up for
 * each instance.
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

class ZenModeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    /**
     * Callbacks run on the main looper's thread; this one object is handed to both register and
     * unregister.
     */
    private val mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val zenMode = Settings.Global.getInt(
                BaseApplication.appContext.contentResolver,
                Constant.SettingsProviderKey.ZEN_MODE.key,
                ZenModeEffectiveAbility.OFF
            ) == ZenModeEffectiveAbility.ON
            // Sends "true" or "false" in the same form as ZenModeEffectiveAbility.getValue
            // returns.
            dispatchValue(zenMode.toString())
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        // Passing false for notifyForDescendants means only changes to this exact setting URI
        // notify the observer.
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(Constant.SettingsProviderKey.ZEN_MODE.key),
            false,
            mObserver
        )
    }
}
