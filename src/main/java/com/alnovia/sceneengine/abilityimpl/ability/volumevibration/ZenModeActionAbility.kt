package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.Context
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

/**
 * Log tag for code in this file.
 */
private const val TAG = "ZenModeActionAbility"

class ZenModeActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    /**
     * The declared setZenMode(int, Uri, String) is invoked with the filter, null and a tag
     * string (newer SDKs add a 4-argument overload, and declared methods come in no fixed order). If none exists, nothing happens. Exceptions are logged and swallowed.
     */
    private fun setZenMode(requestFilter: Int) {
        try {
            // 通过反射获取setZenMode的调用
            val manager = BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE)!!
            // Points the dexmaker.dexcache system property at the app's cache directory.
            System.setProperty("dexmaker.dexcache", BaseApplication.appContext.cacheDir.path)
            val methods = manager.javaClass.declaredMethods
            val method = methods.find { it.name == "setZenMode" && it.parameterCount == 3 }
            method?.invoke(manager, requestFilter, null, "ZenModeActionAbility")
        } catch (e: Exception) {
            Log.e("ZenModeActionAbility", "setZenMode failed: $e")
        }
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // 开启勿扰传1，关闭传0
        val requestFilter =
            if (AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)) 1 else 0

        setZenMode(requestFilter)
    }
}
