/*
 * Opens each app from the value parameters with an options Bundle that sets the boolean
 * start_windowmode to true. doAction parses the entries through AbilityParamParser and calls
 * openApp for each non-null package. openApp resolves the start intent from AppListCacheManager
 * and logs instead of launching when no intent is found.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appcontrol

import android.os.Bundle

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "AppOpenActionAbility"

class SystemWindowOpenAppActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private val mOpenAppHistory = linkedMapOf<String, String>()

    private fun openApp(packageName: String) {
        Log.d(TAG, "start openApp $packageName")
        val intent = AppListCacheManager.getStartAppIntent(BaseApplication.appContext, packageName)
        if (intent != null) {
            val bundle = Bundle()
            // The flag goes into the activity start options, the second argument of startActivity,
            // not into the intent's extras.
            bundle.putBoolean("start_windowmode", true)
            BaseApplication.appContext.startActivity(intent, bundle)
        } else {
            Log.d(TAG, "openApp ${packageName} failed, no intent found")
        }
    }

    override fun doAction(
            scriptInfo: AbilityScriptInfo,
            valueParams: MutableList<AbilityValueParams>
    ) {
        val appInfoList = AbilityParamParser.parserAppValueParam(
                ACTION_VALUE,
                valueParams,
                info
        )
        // A null app list is logged. An empty list does nothing, and entries whose pkg is null are
        // skipped without logging.
        appInfoList?.forEach { appInfo ->
            appInfo.pkg?.apply {
                Log.d(TAG, "doAction ${this}")
                openApp(this)
                mOpenAppHistory[""] = this
            }
        } ?: let {
            Log.d(TAG, "app value is Null")
        }
    }
}
