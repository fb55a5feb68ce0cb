/*
 * Force-stops every app listed in the ability's value parameters. doAction has AbilityParamParser
 * extract the app entries for ACTION_VALUE from valueParams and this ability's info, then hands
 * each non-null package name to AppUtils.forceStopPackage.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appcontrol

import com.alnovia.sceneengine.common.utils.AppUtils
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "AppCloseActionAbility"

class AppCloseActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        val appInfoList = AbilityParamParser.parserAppValueParam(
            ACTION_VALUE,
            valueParams,
            info
        )
        // forEach returns Unit, so the log branch runs only for a null list. An empty list does
        // nothing, and entries without a package are skipped silently.
        appInfoList?.forEach { appInfo ->
            appInfo.pkg?.apply {
                Log.d(TAG, "doAction ${this}")
                AppUtils.forceStopPackage(this)
            }
        } ?: let {
            Log.d(TAG, "app value is Null")
        }
    }
}
