/*
 * Pushes the outdoor mode state to the engine whenever its global setting changes. init registers
 * a content observer on the setting's URI, the observer re-reads the setting and dispatches "true"
 * or "false", and destroy unregisters it, so notifications arrive only between those two calls.
 * Device support is read by reflection from a static flag and also gates enabling, here and in
 * OutdoorModeEffectiveAbility.
 */
package com.alnovia.sceneengine.abilityimpl.ability.outdoor

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.common.utils.ReflectionUtils
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class OutdoorModeTriggerAbility(info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    companion object {

        /**
         * A null flag, or any exception thrown while reading the field, yields false, so an
         * unsupported device reports no support instead of failing.
         */
        fun isSupportOutdoorMode(): Boolean {
            return try {
                val flag =
                    ReflectionUtils.getDeclaredField(
                        CLASS_NAME_FLYME_FEATURE,
                        FILED_OUT_DOOR_MODE
                    )
                logD(TAG, "isSupport $flag")
                flag as Boolean? ?: false
            } catch (e: Exception) {
                logE(TAG, e)
                false
            }
        }

        const val TAG = "OutdoorModeTriggerAbility"

        const val CLASS_NAME_FLYME_FEATURE = "flyme.config.FlymeFeature"

        const val FILED_OUT_DOOR_MODE = "SUPPORT_OUTWORK_MODE"

        const val MZ_OUTWORK_MODE_SETTINGS = "mz_outwork_mode_settings"

    }

    private val mObserver: ContentObserver =
    object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            // The current value is read fresh on every change; an absent setting falls back to 0,
            // and only 1 is dispatched as "true".
            val state = Settings.Global.getInt(
                BaseApplication.appContext.contentResolver,
                MZ_OUTWORK_MODE_SETTINGS,
                0
            )

            logI(TAG, "onChange $state")
            dispatchValue((state == 1).toString())

        }
    }

    override fun setEnable(enable: Boolean) {
        super.setEnable(enable && isSupportOutdoorMode())

    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        logI(TAG, "OutdoorModeTriggerAbility init")

        // Passing false for notifyForDescendants watches only this exact setting URI.
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(
                MZ_OUTWORK_MODE_SETTINGS
            ),
            false,
            mObserver
        )
    }


}
