/*
 * Pushes auto-brightness changes to the engine. A ContentObserver built at construction watches
 * the AUTO_BRIGHTNESS system setting, and on each change it rereads the value and dispatches
 * "true" for 1 or "false" otherwise. Changes are seen only after init() registers the observer,
 * and destroy() unregisters it so dispatching stops.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class AutoBrightnessTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    private val mObserver: ContentObserver

    init {
        // The main-looper Handler makes onChange, and so dispatchValue, run on the main thread.
        mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                val autoBrightnessStatus = Settings.System.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.AUTO_BRIGHTNESS.key, 0)
                dispatchValue((autoBrightnessStatus == 1).toString())
            }
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        // Passing false for notifyForDescendants limits the observer to this exact setting URI.
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Constant.SettingsProviderKey.AUTO_BRIGHTNESS.key),
            false,
            mObserver
        )
    }

}
