/*
 * Reports whether the screen is on and unlocked, and briefly wakes it, using the power and
 * keyguard services fetched once when the object is first touched. BaseApplication.appContext must
 * be set before that.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.alnovia.sceneengine.common.BaseApplication

object ScreenCacheManager {

    private val mPowerManager: PowerManager
    private val mKeyguardManager: KeyguardManager

    init {
        val context = BaseApplication.appContext
        mPowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        mKeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    fun isScreenOn(): Boolean {
        return mPowerManager.isInteractive()
    }

    fun isUnLock(): Boolean {
        // The device counts as unlocked when it has no secure lock, or when its keyguard is not
        // showing.
        return !mKeyguardManager.isKeyguardSecure() || !mKeyguardManager.isKeyguardLocked()
    }

    fun wakeUpScreen() {
        val wl = mPowerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "bright: brightlocktag"
        )
        // With ACQUIRE_CAUSES_WAKEUP, the screen turns on at acquire. Releasing right afterwards
        // ends the hold, and the 60 s timeout caps it either way.
        wl.acquire(60 * 1000L /*1 minute*/)
        wl.release()
    }


}
