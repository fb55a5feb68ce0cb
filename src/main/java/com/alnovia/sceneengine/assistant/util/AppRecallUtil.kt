package com.alnovia.sceneengine.assistant.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.tencent.mars.xlog.Log

object AppRecallUtil {
    private const val TAG = "AppRecallUtil"

    private const val APPCENTER_PACKAGE_NAME = "com.meizu.mstore"

    private const val FLYME_PACKAGE_MANAGER_CLASS_NAME = "com.android.server.pm.FlymePackageManager"
    private const val FLYME_PACKAGE_MANAGER_METHOD_getMzAppCodePath = "getMzAppCodePath"

    /**
     * Membership in this list alone selects the restore path in recallApp.
     */
    private val mSystemAppPackages = listOf(
        "com.meizu.net.pedometer", "com.meizu.todolist", "com.android.alarmclock", "com.meizu.filemanager",
        "com.android.soundrecorder", "com.meizu.perfui", "com.meizu.sceneinfo", "com.meizu.notepaper",
        "com.meizu.flyme.calculator", "com.android.calendar", "com.meizu.media.reader", "com.meizu.flyme.toolbox",
        "com.meizu.gamecenter.service", "com.ibimuyu.lockscreen", "com.android.musicfx", "com.meizu.mznfcpay",
        "com.meizu.media.music", "com.meizu.media.video", "com.meizu.smarthome", "com.alnovia.scanner",
        "com.meizu.remotecooperation", "com.meizu.flyme.find", "com.meizu.voiceassistant", "com.meizu.mcare",
        "com.alnovia.meizu.store", "com.hy.weather.mz", "com.meizu.datamigration", "com.meizu.commdiagnostic",
        "com.android.email", "com.meizu.customizecenter", "com.meizu.flyme.gamecenter", "com.meizu.netcontactservice",
        "com.meizu.flyme.flymebbs", "com.alnovia.videoclips", "com.meizu.flyme.weather"
    )

    @SuppressLint("PrivateApi")
    private fun isRecallSystemApp(packageName: String): Boolean {
        return mSystemAppPackages.contains(packageName)
    }

    private fun recallSystemApp(activity: Activity, packageName: String) {
        Log.d(TAG, "recallSystemApp: $packageName")
        val intent = Intent()
        // The target package goes in the package extra. The action is started implicitly, so
        // whichever app declares it handles the restore.
        intent.action = "com.alnovia.packageinstaller.RESTORE_MZ_APP"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("package", packageName)
        activity.startActivity(intent)
    }

    /**
     * True when either link launched; the market link is tried only after the store link fails to
     * resolve.
     */
    private fun startAppDetailReally(activity: Activity, packageName: String, requestCode: Int): Boolean {
        var result = false
        val targetPackageName = packageName
        Log.d(TAG, "startAppDetailReally: $targetPackageName")
        if (startByMstoreScheme(activity, targetPackageName, requestCode)) {
            Log.d(TAG, "startByMstoreScheme: $targetPackageName")
            result = true
        } else {
            Log.d(TAG, "startByMarketScheme: $targetPackageName")
            result = startByMarketScheme(activity, targetPackageName, requestCode)
        }
        return result
    }

    private fun startByMarketScheme(activity: Activity, targetPackage: String, requestCode: Int): Boolean {
        val uri = Uri.parse("market://details?id=$targetPackage")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // setPackage limits the market link to the store app, and this app's package name is
        // passed as source_apkname.
        intent.setPackage(APPCENTER_PACKAGE_NAME)
        intent.putExtra("source_apkname", activity.packageName)
        // resolveActivity returns null when no installed activity matches, and the method then
        // returns false without launching.
        if (intent.resolveActivity(activity.packageManager) != null) {
            // A request code of 0 means a plain start with no result expected; any other value
            // makes the result arrive in the activity's onActivityResult.
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
            return true
        }

        return false
    }

    private fun startByMstoreScheme(activity: Activity, targetPackageName: String, requestCode: Int): Boolean {
        // Both the target package and this app's package go into the query string as given, with
        // no URL encoding.
        val link = String.format(
            "mstore://details?" + "package_name=%s&" + "source_apkname=%s",
            targetPackageName, activity.packageName
        )
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // No target package is set, so any installed app that handles this scheme can open it.
        if (intent.resolveActivity(activity.packageManager) != null) {
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
            return true
        }

        return false
    }

    /**
     * 恢复应用
     *
     * @param packageName 应用包名
     */
    fun recallApp(activity: Activity, packageName: String) {
        if (isRecallSystemApp(packageName)) {
            recallSystemApp(activity, packageName)
        } else {
            // The boolean result is dropped, so if neither link resolves nothing is shown.
            startAppDetailReally(activity, packageName, 1000)
        }
    }
}
