/*
 * Bound service exposing an AIDL binder through which other apps send typed JSON requests to the
 * scene engine. onBind hands out the binder only for one action, and each transaction must then
 * pass a permission check and a caller check in onTransact before it reaches sendData. sendData
 * either answers at once through the callback with a never-started error, or parses the JSON and
 * posts a SceneEngineSupportDataEvent on the default EventBus for subscribers to handle.
 */
package com.alnovia.sceneengine.engine.support

import org.greenrobot.eventbus.EventBus

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import android.os.Parcel

import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.extern.Constants
import com.alnovia.sceneengine.extern.data.AicyLlmGenerateSceneRespData
import com.alnovia.sceneengine.support.ISceneEngineCallback
import com.alnovia.sceneengine.support.ISceneEngineServices
import com.tencent.mars.xlog.Log

import java.lang.ref.SoftReference

class SceneEngineSupportService : Service() {
    companion object {
        private const val TAG = "SupportService"
        private const val ACTION_SUPPORT = "com.alnovia.sceneengine.engine.support_ACTION"
        private const val ACCESS_PERMISSION = "com.alnovia.sceneengine.engine.ACCESS_SUPPORT_SERVICE"
    }


    /**
     * Package-name prefixes that isMzPackage accepts for callers whose UID is above 10000.
     */
    private val mzPackageNameStart = arrayListOf("com.alnovia", "com.meizu")

    private val mSupportBinder: Binder =
        object : ISceneEngineServices.Stub() {

            // Returns true when the name starts with any prefix in mzPackageNameStart; firstOrNull
            // yields the matched prefix, or null if none matches.
            private fun isMzPackage(packageName: String): Boolean {
                Log.d(TAG, "isMzPackage: packageName = $packageName")
                val matchedPrefix = mzPackageNameStart.firstOrNull {
                    packageName.startsWith(it)
                }
                return !matchedPrefix.isNullOrEmpty()
            }

            // Takes the first package registered for the calling UID, or an empty string when
            // there is none, which matches no prefix.
            private fun getCallerPkgName(): String {
                return packageManager.getPackagesForUid(getCallingUid())?.get(0) ?: ""
            }

            // 系统应用的 uid 不超过 10000
            private fun checkUid(uid: Int): Boolean {
                return uid <= 10000
            }

            override fun sendData(type: Int, jsonData: String?, callback: ISceneEngineCallback?) {
                Log.d(TAG, "sendData dataType: $type, data: $jsonData")
                // While the stored first-run flag is still set, the request is answered here with
                // an error and no event is posted; a null callback gets no reply.
                if (checkHasNeverStart()) {
                    Log.d(TAG, "sendData dataType: $type, data: $jsonData, never start yet")
                    val result = AicyLlmGenerateSceneRespData()
                    result.apply {
                        sessionId = ""
                        code = Constants.AicyLlmGenerateErrorCode.FAILED_APP_NEVER_STARTED.code
                        msg = Constants.AicyLlmGenerateErrorCode.FAILED_APP_NEVER_STARTED.msg
                    }
                    callback?.onDataResp(result.dataType, GsonCache.json.toJson(result))
                    return
                }

                EventBus.getDefault().post(SceneEngineSupportDataEvent().apply {
                    // Null or empty JSON, or JSON that fails to parse, leaves data null, but the
                    // event is still posted; the target class is looked up in
                    // Constants.sDataConfigMap by type.
                    data = try {
                        if (!jsonData.isNullOrEmpty()) {
                            GsonCache.json.fromJson(jsonData, Constants.sDataConfigMap[type])
                        } else null
                    } catch (e: Exception) {
                        Log.e(TAG, "data invalid: $type, data: $jsonData, e: $e")
                        null
                    }
                    // The callback is held softly, so subscribers must check get() for null before
                    // they reply.
                    this.callback = SoftReference(callback)
                })
            }

            override fun onTransact(
                code: Int, data: Parcel, reply: Parcel?,
                flags: Int
            ): Boolean {

                // Each transaction needs the permission granted, and then a UID of 10000 or below
                // or a package with an accepted prefix; returning false rejects the call without
                // dispatching it.
                return if (checkCallingPermission(ACCESS_PERMISSION) == PackageManager.PERMISSION_DENIED) {
                    Log.e(TAG, "onTransact: permission check failed")
                    false
                } else if (checkUid(getCallingUid()) || isMzPackage(getCallerPkgName())) {
                    super.onTransact(code, data, reply, flags)
                } else {
                    Log.e(TAG, "onTransact: package check failed")
                    false
                }
            }

            override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
                super.linkToDeath(recipient, flags)
                Log.w(TAG, "linkToDeath: ")
            }
        }

    /**
     * Reads the isFirstIn preference with a default of true, so a missing value counts as never
     * started.
     */
    private fun checkHasNeverStart(): Boolean {
        return AssistantSpUtils.getSpBoolean("isFirstIn", true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.d(TAG, "onBind: action = " + intent?.action)
        // Any other action, or a null intent, returns null, so the client gets no binder.
        return when (intent?.action) {
            ACTION_SUPPORT -> mSupportBinder
            else -> null
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.w(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

}
