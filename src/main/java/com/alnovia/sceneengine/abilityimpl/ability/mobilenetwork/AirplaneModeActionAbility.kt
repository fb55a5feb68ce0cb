/*
 * Turns airplane mode on or off as a script action. init caches the ConnectivityManager from the
 * application context. doAction parses the boolean action value from the script params and passes
 * it to setAirplaneMode, which calls a ConnectivityManager method named setAirplaneModeMz by
 * reflection. init must run before doAction, or the manager is still null and the action only logs
 * an error.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.Context
import android.net.ConnectivityManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "AirplaneModeActionAbility"

class AirplaneModeActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private var mConnectivityManager: ConnectivityManager? = null

    override fun init() {
        super.init()
        mConnectivityManager =
            BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val airPlaneModeOn = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)
        setAirplaneMode(airPlaneModeOn)
    }

    override fun destroy() {
        super.destroy()
    }

    private fun setAirplaneMode(enable: Boolean) {
        if (mConnectivityManager == null) {
            Log.e(TAG, "setAirplaneMode failed mConnectivityManager is null")
            return
        }
        try {
            var method =
                ConnectivityManager::class.java.getDeclaredMethod("setAirplaneModeMz", Boolean::class.java)
            method.isAccessible = true
            // A missing method, refused access or an exception thrown inside the invoked call all
            // end in the catch below, and the caller gets no result either way.
            method.invoke(mConnectivityManager, enable)
        } catch (e: Throwable) {
            Log.e(TAG, "setAirplaneMode failed: $e")
        }
    }
}
