/*
 * Launches each app named in the ability's value parameters, either normally or, for entries
 * flagged isSpare, under another user handle. doAction parses the app list through
 * AbilityParamParser and calls openApp for each non-null package. For normal entries openApp
 * resolves a start intent from AppListCacheManager. For isSpare entries startAppForSpare builds a
 * launch intent from PackageManager and reflectively calls Context.startActivityAsUser with the
 * handle from getUserHandleForUId.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appcontrol

import android.content.Context
import android.content.Intent
import android.os.UserHandle

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "AppOpenActionAbility"

class AppOpenActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private val mOpenAppHistory = linkedMapOf<String, String>()

    /**
     * Obtains the handle from the non-public static UserHandle.of through reflection. Any
     * reflection failure is printed and yields null, and a wrong result type also yields null
     * through the safe cast.
     */
    private fun getUserHandleForUId(userId: Int): UserHandle? {
        return try {
            UserHandle::class.java.getDeclaredMethod("of", Int::class.java).run {
                isAccessible = true
                invoke(null, userId) as? UserHandle
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun openApp(packageName: String, isSpare: Boolean) {
        Log.d(TAG, "start openApp $packageName")
        if (isSpare) {
            startAppForSpare(packageName)
        } else {
            // 非平行空间
            val intent = AppListCacheManager.getStartAppIntent(BaseApplication.appContext, packageName)
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                BaseApplication.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                Log.d(TAG, "openApp $packageName failed, no intent found")
            }
        }
    }

    private fun startAppForSpare(packageName: String) {
        var intent: Intent? = BaseApplication.appContext.packageManager.getLaunchIntentForPackage(packageName)
            ?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
        if (intent == null) {
            Log.d(TAG, "openApp $packageName failed, no intent found")
            return
        }
        // startActivityAsUser is not public on Context, so it is looked up and made accessible
        // reflectively. Exceptions from this lookup or from invoke are not caught here and
        // propagate out of doAction.
        var startActivityAsUser = Context::class.java.getDeclaredMethod(
            "startActivityAsUser",
            Intent::class.java,
            UserHandle::class.java
        ).run {
            isAccessible = true
            this
        }
        startActivityAsUser.invoke(BaseApplication.appContext, intent, getUserHandleForUId(999))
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
        // A null list reaches the log branch, while entries whose pkg is null are skipped without
        // logging.
        appInfoList?.forEach { appInfo ->
            appInfo.pkg?.apply {
                Log.d(TAG, "doAction ${this}")
                openApp(this, appInfo.isSpare)
                mOpenAppHistory[""] = this
            }
        } ?: let {
            Log.d(TAG, "app value is Null")
        }
    }
}
