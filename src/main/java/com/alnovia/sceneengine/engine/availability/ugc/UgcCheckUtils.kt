/*
 * Finds which apps named by the custom app action ability, within a scene, a shared scene or one
 * ability's parameters, are blacklisted for user-generated content on this device. Each public
 * entry point builds a package-to-name map from the "app_pkg" values and matches it against the
 * blacklist, returning the matching names in blacklist order, or null when no package was
 * referenced. The blacklist is built from the cached app list, retried while it is empty, or else
 * from the installed launchable apps. Each package is flagged by AlphaMeManager through its index
 * in the array passed to it.
 */
package com.alnovia.sceneengine.engine.availability.ugc

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.delay

/**
 * Ugc检查工具类
 */
object UgcCheckUtils {

    private const val TAG = "UgcCheckUtils"

    /**
     * 自定义应用动作能力标识
     */
    private const val UGC_SIGN = "phone_taskrobot_customize_app_action"

    /**
     * @param scene 场景信息
     * 获取某场景在当前机型下不支持的ugc应用
     */
    suspend fun getUGCBackApp(scene: SceneDetailInfo): ArrayList<String>? {
        return getUGCBackApp(scene.scripts)
    }

    suspend fun getUGCBackApp(shareResponse: ShareSceneDetailResp?): ArrayList<String>? {
        // A missing response is treated like a scene without scripts and yields null.
        if (shareResponse == null) return null
        val scripts = shareResponse.scripts
        return getUGCBackApp(scripts)
    }

    /**
     * @param ability 能力
     * @param params 参数
     * 获取该能力在当前机型下不支持的ugc应用
     */
    suspend fun getUGCBackApp(ability: BaseAbility, params: List<AbilityValueParams>): ArrayList<String>? {
        // Any ability other than the custom app action returns null rather than an empty list, so
        // callers can tell "not applicable" from "nothing blocked".
        if (ability.abilitySign != UGC_SIGN) return null
        val pkgMap = HashMap<String, String>()
        val appValueList = AbilityParamParser.parserAppValueParam("app_pkg", params, ability.abilityInfo)
        appValueList?.forEach { appInfo ->
            if (appInfo.pkg != null) {
                // The map is keyed by package, so a repeated package keeps the last name seen, and
                // a missing name is stored and later returned as an empty string.
                pkgMap[appInfo.pkg!!] = appInfo.name ?: ""
            }
        }
        if (pkgMap.isEmpty()) return null
        val filterApp = ArrayList<String>()

        // Iterating the blacklist rather than the map sets the result order; e.g. map {a→A, b→B}
        // with blacklist [x, b, a] gives [B, A].
        getAppBlackListForUserGeneratedContent().forEach { pkg ->
            pkgMap[pkg]?.let(filterApp::add)
        }

        return filterApp
    }


    /**
     * 获取该场景在当前机型下不支持的ugc应用
     */
    private suspend fun getUGCBackApp(scripts: List<ScriptDetailInfo>?): ArrayList<String>? {
        if (scripts.isNullOrEmpty()) return null
        val pkgMap = HashMap<String, String>()
        // The ability is looked up once and its abilityInfo reused to parse every matching step's
        // parameters.
        val ugcAbility = AbilityManager.getAbility(AbilityLogicType.Action.type, UGC_SIGN)

        for (script in scripts) {
            val scriptFlow = script.scriptFlow ?: continue
            val matchGroupList = scriptFlow.actPreMatchGroups ?: continue
            // Steps in both the true and false branches of every pre-match group are scanned, so
            // an app counts whichever branch would run.
            for (matchGroup in matchGroupList) {
                val trueList = matchGroup.trueActs
                if (trueList != null) {
                    for (abilityData in trueList) {
                        checkAddUgcPkg(pkgMap, abilityData, ugcAbility)
                    }
                }
                val falseList = matchGroup.falseActs
                if (falseList != null) {
                    //判断动作能力分支
                    for (abilityData in falseList) {
                        checkAddUgcPkg(pkgMap, abilityData, ugcAbility)
                    }
                }
            }
        }

        if (pkgMap.isEmpty()) return null
        val filterApp = ArrayList<String>()
        // Same blacklist intersection as the single-ability overload, so ordering and empty-name
        // behaviour match.
        getAppBlackListForUserGeneratedContent().forEach { pkg ->
            pkgMap[pkg]?.let(filterApp::add)

        }

        return filterApp
    }

    /**
     * Adds packages only for steps whose sign is the custom app action; all other steps leave the
     * shared map untouched.
     */
    private fun checkAddUgcPkg(pkgMap: HashMap<String, String>, abilityData: AbilityData, ugcAbility: BaseAbility) {
        if (abilityData.abilitySign != UGC_SIGN) return
        val appValueList = AbilityParamParser.parserAppValueParam("app_pkg", abilityData.params, ugcAbility.abilityInfo)
        appValueList?.forEach { appInfo ->
            if (appInfo.pkg != null) {
                pkgMap[appInfo.pkg!!] = appInfo.name ?: ""
            }
        }
    }

    /**
     * 获取已安装且可启动的应用列表（包名, 应用名）
     */
    @SuppressLint("NewApi", "QueryPermissionsNeeded")
    private fun getAppList(): ArrayList<Pair<String, String>> {
        val appList = ArrayList<Pair<String, String>>()
        try {
            val pm = BaseApplication.appContext.packageManager
            // API 33 and later need the PackageInfoFlags overload; flag value 0 asks for no extra
            // package details.
            val appInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(0)
            }
            val launchableApps: MutableList<PackageInfo> = ArrayList<PackageInfo>()
            for (info in appInfos) {
                // Apps without a launch intent are still kept when they are listed in
                // AppListCacheManager's no-launcher map.
                if (pm.getLaunchIntentForPackage(info.packageName) != null || AppListCacheManager.sNoLauncherIntentPackages.keys.contains(
                        info.packageName
                    )
                ) {
                    launchableApps.add(info)
                }
            }
            val listAppsSize = launchableApps.size
            for (i in 0 until listAppsSize) {
                // Packages lacking applicationInfo are skipped, and entries with an empty label or
                // package name are dropped.
                val applicationInfo = launchableApps[i].applicationInfo ?: continue
                val name = pm.getApplicationLabel(applicationInfo).toString()
                val pkg = launchableApps[i].packageName
                if (name.isNotEmpty() && pkg.isNotEmpty()) {
                    appList.add(Pair(pkg, name))
                }
            }
        } catch (e: Exception) {
            // On any exception the pairs collected so far are returned, possibly none.
            e.printStackTrace()
        }
        return appList
    }

    /**
     * UGC黑名单，此列表要与 [AlphaMeManager.getAppBlackListForUserGeneratedContent]
     * 包名顺序保持一致
     */
    suspend fun getAppBlackListForUserGeneratedContent(): ArrayList<String> {

        val appBlackList = ArrayList<String>()
        // This package heads the list regardless of the flags returned below.
        appBlackList.add("com.tencent.mm") //默认添加
        var appList: List<AppInfo> = AppListCacheManager.getAppInfoList()
        // The cache is re-read up to three times, one second apart, so the call can suspend about
        // three seconds before falling back.
        if (appList.isEmpty()) {
            delay(1000)
            appList = AppListCacheManager.getAppInfoList()
        }
        if (appList.isEmpty()) {
            delay(1000)
            appList = AppListCacheManager.getAppInfoList()
        }
        if (appList.isEmpty()) {
            delay(1000)
            appList = AppListCacheManager.getAppInfoList()
        }

        val readyGetBlackByKeyNameAPI = appList.isNotEmpty()

        if (readyGetBlackByKeyNameAPI) {
            // Null packages become empty strings so each array index stays aligned with appList
            // and with the returned flags.
            val appsKeyName = Array(appList.size) { "" }
            appList.forEachIndexed { index, appInfo ->
                appsKeyName[index] = appList[index].pkg ?: ""
            }
            // A flag of 1 at index i blacklists appList[i]; a null or shorter flag array leaves
            // the uncovered apps off the list.
            val blackListFlags = AlphaMeManager.getAppBlackListForUserGeneratedContent(appsKeyName)

            appList.forEachIndexed { index, appInfo ->
                if (blackListFlags != null && blackListFlags.size > index && blackListFlags[index] == 1) {
                    val pkg = appInfo.pkg
                    Log.d(TAG, "add ugc black app = $pkg")
                    if (pkg != null) {
                        appBlackList.add(pkg)
                    }
                }
            }
        } else {
            // This shadows the empty cached list with installed launchable apps as (package,
            // label) pairs.
            val appList = getAppList()
            // Build an Array containing the key names corresponding to each app
            val appsKeyName = Array(appList.size) { "" }
            appList.forEachIndexed { index, appInfo ->
                appsKeyName[index] = appList[index].first
            }
            // Flags are read by the same index rule as the cached branch.
            val blackListFlags = AlphaMeManager.getAppBlackListForUserGeneratedContent(appsKeyName)

            appList.forEachIndexed { index, pair ->
                if (blackListFlags != null && blackListFlags.size > index && blackListFlags[index] == 1) {
                    val pkg = pair.first
                    Log.d(TAG, "add ugc black app = $pkg")
                    if (pkg != null) {
                        appBlackList.add(pkg)
                    }
                }
            }
        }


        return appBlackList
    }

    /**
     * 将appList转为字符串
     * 格式：appName_1, appName_2, appName_3
     */
    fun getAppNames(appList: List<String>): String {
        val builder = StringBuilder()
        appList.forEachIndexed { index, s ->
            if (index < appList.size - 1) {
                builder.append(s).append(", ")
            } else {
                builder.append(s)
            }
        }
        return builder.toString()
    }
}
