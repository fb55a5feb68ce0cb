/*
 * Turns the screen off when the engine runs this action. It calls PowerManager's goToSleep(long)
 * through reflection. The manager is fetched in init(), so doAction() before init() does nothing,
 * because the null-safe apply is skipped.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "ScreenOffActionAbility"

class ScreenOffActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    private var mPowerManager: PowerManager? = null

    override fun init() {
        super.init()
        mPowerManager = BaseApplication.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        goToSleep()
    }

    private fun goToSleep() {
        try {
            mPowerManager?.apply {
                // getMethod finds only public methods. If the method is absent,
                // NoSuchMethodException is thrown and caught below.
                val goToSleepMethod = this::class.java.getMethod("goToSleep", Long::class.java)
                // The time argument uses the uptime clock, as goToSleep expects. Anything the call
                // throws comes back wrapped in InvocationTargetException and is logged.
                goToSleepMethod.invoke(this, SystemClock.uptimeMillis())
            }
        } catch (e: Exception) {
            Log.e(TAG, "goToSleep failed: $e")
        }
    }

}
