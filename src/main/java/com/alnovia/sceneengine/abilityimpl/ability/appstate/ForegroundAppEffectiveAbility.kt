/*
 * Answers, when the engine asks, whether any app from the configured list is in the foreground
 * right now. getValue parses the app list from the value params and checks each package against
 * AppListCacheManager, stopping at the first foreground match. The AppEventMonitor listener
 * registered in init and removed in destroy only logs state changes; it plays no part in the value
 * returned.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appstate

import android.util.Log
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.AppEventListener
import com.alnovia.sceneengine.engine.ability.common.AppEventMonitor
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

private const val TAG = "ForegroundAppEffectiveAbility"

/**
 * @description: 监听应用在前台
 */
class ForegroundAppEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    private val mAppEventListener = object : AppEventListener {
        override fun onAppStateChange(packageName: String, foreground: Boolean) {
            Log.d(TAG, "onAppStateChange: $packageName, foreground: $foreground")
        }
    }

    override fun destroy() {
        super.destroy()
        Log.d(TAG, "ForegroundAppEffectiveAbility destroy, removing listener")
        AppEventMonitor.removeAppEventListener(mAppEventListener)
    }

    /**
     * Returns the strings "true" or "false" rather than a Boolean, and null when no apps are
     * configured.
     */
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        val appList = AbilityParamParser.parserAppValueParam(AbilityParamKey.APP_INFO.key, valueParams, info)
        // A missing or empty app list gives null, which the caller sees as different from "false".
        if (appList == null || appList.isEmpty()) {
            return null;
        }
        //只需要匹配列表中有一个应用在前台即可返回 true
        val foregroundApp = appList.find {
            // A null package is checked as an empty string rather than skipped.
            AppListCacheManager.checkPackageForeground(it.pkg ?: "")
        }
        return if (foregroundApp == null) "false" else "true"
    }

    override fun init() {
        super.init()
        Log.d(TAG, "ForegroundAppEffectiveAbility init, registering listener")
        AppEventMonitor.addAppEventListener(mAppEventListener)
    }
}
