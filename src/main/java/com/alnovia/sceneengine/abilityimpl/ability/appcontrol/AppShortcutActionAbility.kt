/*
 * Starts app shortcuts by package and shortcut id through LauncherApps, one for each app entry
 * parsed from the value parameters. doAction logs every entry and calls launchShortcutById, which
 * picks a UserHandle. If isSpare is false it uses getMyUserHandle, which is cached after the first
 * successful lookup. If isSpare is true it uses a new handle for user id 999 from
 * getSpareUserHandle. Both handles come from reflection on non-public platform methods.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appcontrol

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AppShortcutActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private val TAG = "AppShortcutActionAbility"

    /**
     * Cache for getMyUserHandle. It stays null until a reflective lookup succeeds, so a failed
     * lookup is tried again on the next call.
     */
    private var userHandle: UserHandle? = null

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        val appInfoList = AbilityParamParser.parserAppValueParam(
            ACTION_VALUE,
            valueParams,
            info
        )
        appInfoList?.forEach { info ->
            Log.d(
                TAG,
                "info.pkg = ${info.pkg} , " +
                        "info.shortcutId = ${info.shortcutId} ， " +
                        "name = ${info.name} ， isSpare = ${info.isSpare}"
            )
            // pkg and shortcutId go through toString, so a null value arrives as the text "null"
            // instead of causing the entry to be skipped.
            launchShortcutById(
                BaseApplication.appContext,
                info.pkg.toString(),
                info.shortcutId.toString(),
                info.isSpare
            )
        } ?: let {
            Log.d(TAG, "app value is Null")
        }
    }

    fun getMyUserHandle(): UserHandle? {
        if (userHandle != null) {
            return userHandle
        }

        // Every exception, including a failed cast, is swallowed, and the still-null cache is then
        // returned.
        try {
            val method = android.os.Process::class.java.getDeclaredMethod("myUserHandle")
            userHandle = method.invoke(null) as UserHandle
            return userHandle
        } catch (e: Exception) {

        }
        return userHandle
    }

    fun getSpareUserHandle(): UserHandle? {
        try {
            // A new handle is built on every call, with no caching, and any failure is printed and
            // returns null.
            var method = UserHandle::class.java.getDeclaredMethod("of", Int::class.java)
            method.isAccessible = true
            var userHandle = method.invoke(null, 999) as UserHandle
            return userHandle
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun launchShortcutById(
        context: Context,
        packageName: String,
        shortcutId: String,
        isSpare: Boolean
    ) {
        val launcherApps =
            context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // When the chosen handle is null, the shortcut is not started and nothing is logged.
        val launchUserHandle = if (isSpare) getSpareUserHandle() else getMyUserHandle()
        if (launchUserHandle != null) {
            launcherApps.startShortcut(packageName, shortcutId, null, null, launchUserHandle)
        }
    }
}
