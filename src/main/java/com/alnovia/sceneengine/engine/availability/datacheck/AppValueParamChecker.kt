/*
 * Checks whether any app named in a keyed ability parameter is present on the device. The parser
 * turns the parameters into app entries. Each entry is matched against the cached app list, which
 * is reread after a one-second wait and then fetched synchronously if it is empty. Entries that
 * are not spare fall back to a package-installed check, and the first match returns success.
 */
package com.alnovia.sceneengine.engine.availability.datacheck

import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.delay

object AppValueParamChecker :IAbilityValueParamChecker{
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        Log.d("PhoneAbilityDataCheckerImpl", "AppValueParamChecker doCheck: $params")
        // A null parse result means there is no app data for this key, and it is reported as
        // APP_NOT_EXIST.
        val appInfo =
            AbilityParamParser.parserAppValueParam(key, params, info) ?: return CheckItemResult(
                CheckItemResultType.APP_NOT_EXIST
            )

        //check local app info
        appInfo.forEach { appInfo: AppInfo ->
            var sysApps = AppListCacheManager.getAppInfoList()
            // The empty-cache retry runs again for each entry while the cache stays empty, so
            // every entry can add a one-second delay plus a synchronous fetch.
            if(sysApps.isEmpty()){
                delay(1000)
                sysApps = AppListCacheManager.getAppInfoList()
                if(sysApps.isEmpty()){
                  //still empty, request synchronously
                    sysApps =  AppListCacheManager.getAppInfoListSync()
                }
            }
            //是否是已安装的应用
            val isInstalled =
                sysApps.firstOrNull { it.isSpare == appInfo.isSpare && (it.pkg == appInfo.pkg || it.name == appInfo.name) }
            // A cached app matches when its spare flag is equal and either its package or its name
            // is equal, so an app with the same name but another package still counts as
            // installed.
            if (isInstalled != null) {
                return CheckItemResult(CheckItemResultType.SUCCESS)
            }

            //不是已安装的应用,可能是超级卡片，通过包名查确认
            if (!appInfo.isSpare) {
                val isPackageInstalled = AppListCacheManager.checkPackageInstalled(appInfo.pkg?:"")
                if (isPackageInstalled) {
                    return CheckItemResult(CheckItemResultType.SUCCESS)
                }
            }
        }
        // Reached when the parsed list is empty or when no entry passed either check.
        return CheckItemResult(CheckItemResultType.APP_NOT_EXIST)
    }
}
