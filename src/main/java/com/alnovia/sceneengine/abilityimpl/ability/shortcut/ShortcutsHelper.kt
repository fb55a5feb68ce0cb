/*
 * Starts a published app shortcut through the system LauncherApps service, which it gets from the
 * application context. A failure raised as SecurityException or IllegalStateException is logged
 * instead of thrown.
 */
package com.alnovia.sceneengine.abilityimpl.ability.shortcut

import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log

object ShortcutsHelper {

    private const val TAG = "ShortcutsManager"

    fun startShortcut(
        packageName: String,
        id: String,
        sourceBounds: Rect? = null,
        startActivityOptions: Bundle? = null,
        user: UserHandle? = UserHandle.getUserHandleForUid(Process.myUid())
    ) {
        try {
            val launcherApps =
                BaseApplication.appContext.getSystemService(LauncherApps::class.java)!!
            launcherApps.startShortcut(packageName, id, sourceBounds, startActivityOptions, user!!)
        } catch (e: SecurityException) {
            // Exceptions of any other type are not caught here and reach the caller.
            Log.e(TAG, "Failed to start shortcut,$e")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Failed to start shortcut $e")
        }
    }

}
