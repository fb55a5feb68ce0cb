/*
 * For each app named in the action's value parameters, opens a preset page by looking up the
 * package in AppListCacheManager.takeOrderPageMap and starting it through AppUtils. The ability
 * can be enabled only on a device where SystemPropertyUtils.isPhoneModelM2431 returns true.
 */
package com.alnovia.sceneengine.abilityimpl.ability.takeorder

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.AppUtils
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

/**
 * 这个是拉起某个app的某个特定页面
 */
class TakeOrderActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    companion object {
        private const val TAG = "TakeOrderActionAbility"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {

        // A null result means the apps could not be parsed, and in that case the only effect is
        // the error log below.
        val appInfoValueList = AbilityParamParser.parserAppValueParam(ACTION_VALUE,valueParams,info)

        if (appInfoValueList != null) {
            for (appInfo: AppInfo in appInfoValueList) {
                val pkg = appInfo.pkg
                if (pkg != null) {
                    logD(TAG, "doAction $pkg")
                    // A package with no entry in the map is skipped without a log, and only the
                    // first element of the stored pair is passed as the start target.
                    val value= AppListCacheManager.takeOrderPageMap[pkg]
                    if (value!=null){
                        AppUtils.startActivity(BaseApplication.appContext,pkg,value.first)
                    }

                }
            }
        } else {
            Log.e(TAG,"app value is Null")
        }
    }


    override fun setEnable(enable: Boolean) {
        // For example, setEnable(true) on another model passes false to the parent, so the
        // requested state is overridden there.
        super.setEnable(enable && SystemPropertyUtils.isPhoneModelM2431())
    }
}
