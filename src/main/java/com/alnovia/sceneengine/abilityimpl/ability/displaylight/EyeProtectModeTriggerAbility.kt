/*
 * Reports changes to the eye protect mode secure setting as "true" or "false" strings. The
 * constructor builds a ContentObserver tied to the main looper. init() registers it for the
 * setting's URI and destroy() unregisters it, so values are dispatched only between those two
 * calls.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class EyeProtectModeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    companion object {
        private const val TAG = "EyeProtectModeTriggerAbility"
    }

    private val mObserver: ContentObserver

    init {

        // Binding the handler to the main looper makes onChange run on the main thread, whichever
        // thread changed the setting.
        val handler = Handler(Looper.getMainLooper())
        mObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                val eyeProtectMode = Settings.Secure.getInt(
                    BaseApplication.appContext.contentResolver,
                    Constant.SettingsProviderKey.EYE_PROTECT_MODE.key,
                    0
                )
                Log.d(TAG, "onChange: eye protect mode = $eyeProtectMode")
                // Only a stored value of exactly 1 dispatches "true"; the default 0 for an absent
                // setting, or any other number such as 2, dispatches "false".
                dispatchValue((eyeProtectMode == 1).toString())
            }
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(
                Constant.SettingsProviderKey.EYE_PROTECT_MODE.key
            ),
            false,
            mObserver
        )
    }


}
