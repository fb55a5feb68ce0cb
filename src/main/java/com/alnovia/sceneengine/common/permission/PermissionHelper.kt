/*
 * Routes permission requests from a fragment or activity through PermissionX and delivers the
 * outcome to a single RequestCallback. Both public overloads build a PermissionMediator and
 * delegate to the private one. The private overload chains the permission list, a to-settings
 * handler and the result handler. If building or starting the request throws, the callback is
 * still called with every permission denied. A separate pair of functions checks current grant
 * state synchronously against the application context.
 */
package com.alnovia.sceneengine.common.permission

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback

object PermissionHelper {

    private const val TAG = "PermissionHelper"

    fun runWithPermission(
        fragment: Fragment,
        permissionList: List<String>,
        requestCallback: RequestCallback,
        toSettingsCallback: ForwardToSettingsCallback? = null
    ) {
        val permissionMediator = PermissionX.init(fragment)
        runWithPermission(permissionMediator, permissionList, requestCallback, toSettingsCallback)
    }

    fun runWithPermission(
        activity: FragmentActivity,
        permissionList: List<String>,
        requestCallback: RequestCallback,
        toSettingsCallback: ForwardToSettingsCallback? = null
    ) {
        val permissionMediator = PermissionX.init(activity)
        runWithPermission(permissionMediator, permissionList, requestCallback, toSettingsCallback)
    }

    private fun runWithPermission(
        permissionMediator: PermissionMediator,
        permissionList: List<String>,
        requestCallback: RequestCallback,
        toSettingsCallback: ForwardToSettingsCallback?
    ) {
        try {
            permissionMediator.permissions(permissionList)
                .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                    Log.d(TAG, "onForwardToSettings: scope = $scope")
                    // With no toSettingsCallback, the forward-to-settings event is only logged.
                    toSettingsCallback?.onForwardToSettings(scope, deniedList)
                }
                .request { isGranted, grantedList, deniedList ->
                    Log.d(TAG, "request: isGranted = $isGranted; grantedList= $grantedList; deniedList = $deniedList")
                    requestCallback.onResult(isGranted, grantedList, deniedList)
                }
        }
        catch (e: Throwable) {
            Log.e(TAG, "runWithPermission failed: $e")
            // On failure the caller gets isGranted false, an empty granted list, and the whole
            // input list as denied.
            requestCallback.onResult(false, ArrayList(), permissionList)
        }
    }

    /**
     * Checks against BaseApplication.appContext rather than the context argument. Denied
     * permissions are returned in input order, and an empty input gives an empty array.
     */
    fun getDeniedPermissions(context: Context?, permissions: Array<String>): Array<String> {
        val deniedPermissions: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(BaseApplication.appContext, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions.toTypedArray()
    }

    fun isAllPermissionGranted(context: Context?, permissions: Array<String>): Boolean {
        // Returns true for an empty array, because nothing can be denied.
        return getDeniedPermissions(context, permissions).isEmpty()
    }

}
