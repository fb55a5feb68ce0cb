/*
 * Dispatches "true" or "false" each time the POWER_MODE secure setting changes, using the same
 * rule as PowerSaveModeEffectiveAbility: only the value 2 counts as power-save. The observer runs
 * on the main looper, watches only the exact setting URI, and re-reads the value on each
 * notification. A write that leaves the value unchanged therefore still dispatches. init registers
 * the observer and destroy removes it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * 省电模式变化触发器Ability
 */
class PowerSaveModeTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    override fun init() {
        super.init()
        BaseApplication.appContext.contentResolver.registerContentObserver(Settings.Secure.getUriFor(Constant.SettingsProviderKey.POWER_MODE.key), false, mObserver)
    }

    private val mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val mode = Settings.Secure.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.POWER_MODE.key, 0)
            dispatchValue((mode == PowerSaveModeEffectiveAbility.POWER_SAVE_MODE).toString())
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }
}
