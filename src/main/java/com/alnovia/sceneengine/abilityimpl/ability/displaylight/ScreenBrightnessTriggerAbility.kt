/*
 * Watches the system screen brightness setting and dispatches the current brightness percent
 * whenever that setting changes. init() registers the main-looper observer and destroy()
 * unregisters it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class ScreenBrightnessTriggerAbility(info: AbilityInfo) : PerceptionTriggerAbility(info) {
    private val mObserver: ContentObserver

    init {
        val handler = Handler(Looper.getMainLooper())
        mObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                // The setting's own value is not read. The percent comes from the reflective
                // DisplayManager query and is dispatched as an Int, not as the string the eye
                // protect trigger sends, and it is 0 when the query fails.
                dispatchValue(ScreenBrightnessEffectiveAbility.getBrightnessPercent())
            }
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        // 监听系统"屏幕亮度"值
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
            false,
            mObserver
        )
    }

}
