/*
 * Answers two content-provider queries that init registers on a shared UriMatcher: one lists
 * voice-triggered scenes, the other lists apps blacklisted for user-generated content. query
 * routes on the URI path. The blacklist path flags each app in AppListCacheManager's cached list,
 * or in the installed launchable packages when that cache is empty, through AlphaMeManager. Every
 * other path scans SceneDataManager's scenes for the current login state, then SmartSceneManager's
 * scenes, adding one row per voice trigger whose decoded text is non-empty. getTriggerValue
 * supplies each row's text and hasUGCOperation its UGC flag.
 */
package com.alnovia.sceneengine.assistant.data.provider

import android.annotation.SuppressLint
import android.content.UriMatcher
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager

class VoiceAssistantProviderHelper: BaseProviderHelper() {

    companion object {
        const val PATH_VOICE_ASSISTANT = "/query_aicy_scene"

        const val PATH_UGC_BLACK_APP = "/query_ugc_black_app"

        /**
         * getMineType takes no URI, so it returns this value whichever of the two paths was
         * queried.
         */
        const val MIME_TYPE_VOICE_ASSISTANT = "vnd.android.cursor.dir/com.alnovia.sceneengine.provider" + PATH_VOICE_ASSISTANT
    }

    //场景id，场景名称，脚本id，语音内容，场景类型(0表示不是UGC，1表示是UGC)
    private val projections = arrayOf("sceneId", "sceneName", "scriptId", "aicyContent", "sceneType")

    /**
     * Builds (package, label) pairs for installed packages that either have a launch intent or are
     * listed in AppListCacheManager.sNoLauncherIntentPackages. Pairs with an empty label or
     * package are dropped. An exception ends the scan and returns whatever was gathered so far,
     * possibly an empty list.
     */
    @SuppressLint("NewApi")
    private fun getAppList(): ArrayList<Pair<String, String>> {
        val result = ArrayList<Pair<String, String>>()
        try {
            val applicationContext = BaseApplication.appContext
            val packageManager = applicationContext.packageManager
            // From Android 13 the int-flag overload is deprecated, so the PackageInfoFlags form is
            // used there; both branches pass flags 0.
            val installedPackages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(0L)
                packageManager.getInstalledPackages(flags)
            } else {
                packageManager.getInstalledPackages(0)
            }

            val packageInfos = ArrayList<PackageInfo>()
            for (packageInfo in installedPackages) {
                val intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName)
                if (intent != null) {
                    packageInfos.add(packageInfo)
                    continue
                }

                // A package with no launch intent is still kept when the cache lists it as a known
                // package without one.
                if (AppListCacheManager.sNoLauncherIntentPackages.keys.contains(packageInfo.packageName)) {
                    packageInfos.add(packageInfo)
                }
            }

            for (packageInfo in packageInfos) {
                // A package whose applicationInfo is null is skipped, because its label can't be
                // read.
                packageInfo.applicationInfo?.let {
                    val name = packageManager.getApplicationLabel(it).toString()
                    val pkg = packageInfo.packageName

                    if (name.isNotEmpty() && pkg.isNotEmpty()) {
                        result.add(Pair(pkg, name))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun getMineType(): String {
        return MIME_TYPE_VOICE_ASSISTANT
    }

    override fun init(uriMatcher: UriMatcher) {
        logD("sceneProvider", "voiceAssistantHelper init")
        uriMatcher.addURI("com.alnovia.sceneengine.provider", PATH_VOICE_ASSISTANT, ProviderHelperType.VOICE_ASSISTANT.type)
        uriMatcher.addURI("com.alnovia.sceneengine.provider", PATH_UGC_BLACK_APP, ProviderHelperType.VOICE_UGC_APP.type)
    }

    /**
     * Null, empty or unparsable JSON, or a StringValue whose value is null, all yield an empty
     * string, which query treats as "no row".
     */
    private fun getTriggerValue(valueInfo: String?): String {
        logD("sceneProvider", "getTriggerValue: valueInfo: $valueInfo")
        return if (!valueInfo.isNullOrEmpty()) {
            try {
                val aicyParams = GsonCache.json.fromJson(valueInfo, StringValue::class.java)
                aicyParams.value ?: ""
            } catch (e:java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    //查询UGC黑名单
    private fun getUGCBlackApp(): Cursor {
        //包名，名称
        val projections = arrayOf("pkg", "name")
        // The capacity of 1 only sizes the cursor at the start; it grows as rows are added.
        val result = MatrixCursor(projections, 1)

        val cacheAppList = AppListCacheManager.getAppInfoList()
        if (cacheAppList.isNotEmpty()) {
            // pkgs keeps the order of cacheAppList so the flag array returned below lines up with
            // it index by index. A null pkg becomes an empty string, keeping the positions
            // aligned.
            val pkgs = Array(cacheAppList.size) { "" }
            for (i in pkgs.indices) {
                pkgs[i] = cacheAppList[i].pkg ?: ""
            }

            val resultArray = AlphaMeManager.getAppBlackListForUserGeneratedContent(pkgs)

            var i = 0
            for (appInfo in cacheAppList) {
                // An app is added only where the flag at its own index equals 1. A null result or
                // a shorter array leaves the remaining apps out. Example: flags [0, 1] for apps A,
                // B, C add only B.
                if (resultArray != null && resultArray.size > i && resultArray[i] == 1) {
                    val cursorArray = arrayOf(cacheAppList[i].pkg, cacheAppList[i].name)
                    result.addRow(cursorArray)
                    logD("sceneProvider", "add ugc black app = ${cursorArray[0]}, ${cursorArray[1]}")
                }
                i++
            }
        } else {
            // When the cache is empty, the installed-package scan is used instead, with the same
            // index-aligned flag rule.
            val appList = getAppList()
            val pkgs = Array(appList.size) { "" }
            for (i in pkgs.indices) {
                pkgs[i] = appList[i].first
            }

            val resultArray = AlphaMeManager.getAppBlackListForUserGeneratedContent(pkgs)

            var i = 0
            for (appInfo in appList) {
                if (resultArray != null && resultArray.size > i && resultArray[i] == 1) {
                    val cursorArray = arrayOf(appList[i].first, appList[i].second)
                    result.addRow(cursorArray)
                    logD("sceneProvider", "add ugc black app = ${cursorArray[0]}, ${cursorArray[1]}")
                }
                i++
            }
        }

        // 微信列入黑名单
        val cursorArray = arrayOf("com.tencent.mm", "微信")
        // This row is appended last, whatever the flags returned, so the cursor always holds at
        // least one row.
        result.addRow(cursorArray)
        logD("sceneProvider", "add ugc black app = ${cursorArray[0]}, ${cursorArray[1]}")
        return result
    }

    /**
     * The projection, selection, selectionArgs and sortOrder arguments are not applied. Every
     * cursor returned has the fixed columns built inside this helper.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        logD("sceneProvider", "query uri = $uri")

        // The path must match exactly. Any other path, including the voice path, falls through to
        // the scene listing.
        if (uri.path == PATH_UGC_BLACK_APP) {
            return getUGCBlackApp()
        } else {
            val result = MatrixCursor(projections, 1)
            // Only scenes for the current login state are read; a null scene list adds no rows
            // from this source.
            val enableType = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            val allScenes = SceneDataManager.getScenes(enableType)
            allScenes?.forEach { rScene ->
                rScene.scripts?.forEach { rScript ->
                    rScript.scriptFlow?.triggerMatchGroups?.forEach {
                        // Each ability with the phone voice trigger sign adds its own row, so a
                        // script with two such abilities yields two rows.
                        it.abilities?.filter { rAbility ->
                            //只提取语音触发
                            rAbility.abilitySign == "phone_voice_tts_trigger"
                        }?.forEach { rAbility ->
                            val aicyString = rAbility.params?.find { rParam ->
                                rParam.key == PerceptionTriggerAbility.TRIGGER_VALUE
                            }?.valueInfo
                            val aicyContent = getTriggerValue(aicyString)
                            logI("sceneProvider", "query: aicyContent = $aicyContent")
                            if (aicyContent.isNotEmpty()) {
                                val cursorArray = arrayOfNulls<String>(projections.size)
                                // The indices must follow the order of projections: sceneId,
                                // sceneName, scriptId, aicyContent, sceneType.
                                cursorArray[0] = rScript.sceneId
                                cursorArray[1] = rScene.name
                                cursorArray[2] = rScript.id
                                cursorArray[3] = aicyContent
                                //添加场景类型：是否是UGC
                                cursorArray[4] = if (hasUGCOperation(rScript)) "1" else "0"
                                result.addRow(cursorArray)
                            }
                        }
                    }
                }
            }

            // find keeps only the first voice ability in a trigger, so a smart scene adds at most
            // one row per trigger. These scenes have no script id here, so the scene id fills both
            // id columns, and sceneType is always 0.
            SmartSceneManager.getScenes().forEach{ rScene ->
                rScene.triggers.forEach{ trigger ->
                    val rAbility = trigger.abilities.find {
                        // 只提取语音触发
                        it.abilitySign == "smart_phone_voice_tts_trigger"
                    }
                    if (rAbility != null) {
                        val aicyString = rAbility.params?.find { rParam->
                            rParam.key == PerceptionTriggerAbility.TRIGGER_VALUE
                        }?.valueInfo
                        val aicyContent = getTriggerValue(aicyString)
                        logI("sceneProvider", "query: aicyContent = $aicyContent")
                        if (aicyContent.isNotEmpty()) {
                            val cursorArray = arrayOfNulls<String>(projections.size)
                            cursorArray[0] = rScene.id
                            cursorArray[1] = rScene.name
                            cursorArray[2] = rScene.id
                            cursorArray[3] = aicyContent
                            cursorArray[4] = "0"
                            result.addRow(cursorArray)
                        }
                    }
                }
            }
            return result
        }
    }

    //UGC类型的场景
    private fun hasUGCOperation(scriptDetailInfo: ScriptDetailInfo): Boolean {
        // The return inside let leaves hasUGCOperation itself, not just the lambda, so the first
        // custom-app-action ability found in abilities, trueActs or falseActs of any pre-match
        // group gives true. With no scriptFlow, no groups or no match, the result is false.
        scriptDetailInfo.scriptFlow?.actPreMatchGroups?.forEach {
            it.abilities?.find { ability ->
                ability.abilitySign == "phone_taskrobot_customize_app_action"
            }?.let { _ ->
                return true
            }
            it.trueActs?.find { ability ->
                ability.abilitySign == "phone_taskrobot_customize_app_action"
            }?.let { _ ->
                return true
            }
            it.falseActs?.find { ability ->
                ability.abilitySign == "phone_taskrobot_customize_app_action"
            }?.let { _ ->
                return true
            }
        }
        return false
    }
}
