/*
 * Starts other apps' screens and manages app processes through the Android package and activity
 * managers. startActivity first asks isActivityAvailable whether the named activity resolves, then
 * either points the target app's launch intent at that activity or leaves it on the launcher
 * screen. clearAppData and forceStopPackage use the ActivityManager of BaseApplication.appContext,
 * and all three log failures of their main calls instead of throwing.
 */
package com.alnovia.sceneengine.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.common.log.logI
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmStatic

object AppUtils {
    const val TAG = "AppUtils"

    /**
     * 打开app页面
     */
    @JvmStatic
    fun startActivity(context: Context, packageName: String, activityClassName: String) {
        try {
            // 是否指定页面（activity），如果不指定即为打开app启动页
            val hasActivity: Boolean = isActivityAvailable(context, packageName, activityClassName)
            // The launch intent is the base in both cases, so a package with no launcher entry
            // starts nothing even when the named activity exists.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (null != intent) {
                if (hasActivity) {
                    intent.component = ComponentName(packageName, activityClassName)
                }
                if (context !is Activity) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, and this assignment replaces any flags the launch
                    // intent already had.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } else {
                TAG.logI("not find activity")
            }
        } catch (e: Exception) {
            TAG.logE( e)
        }
    }

    // 清除app数据
    fun clearAppData() {
        try {
            val am = BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Clears the calling app's own data; the boolean only reports whether the request was
            // accepted.
            val result = am.clearApplicationUserData()
            Log.d(TAG, "clearApplicationUserData = $result")
        } catch (e: Exception) {
            Log.e(TAG, "clearApplicationUserData error = " + e.message)
        }
    }

    // 杀死应用进程
    fun forceStopPackage(packageName: String) {
        Log.d(TAG, "closeApp $packageName")
        val am = BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try {
            // The method is found by reflection on the manager's runtime class and made
            // accessible; a missing method or a refused call ends in the catch and is only logged.
            val method = am.javaClass.getDeclaredMethod("forceStopPackage", String::class.java)
            method.isAccessible = true
            method.invoke(am, packageName)
        } catch (e: Exception) {
            Log.e(TAG, "closeApp error = " + e.message)
        }
    }

    /**
     * 页面是否可用
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isActivityAvailable(context: Context, packageName: String, activityClassName: String): Boolean {
        val packageManager = context.packageManager
        val intent = Intent()
        intent.component = ComponentName(packageName, activityClassName)
        // An explicit component intent resolves to that one activity at most, so an unknown
        // package or class gives an empty list and false.
        val list: List<ResolveInfo?> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }

}
