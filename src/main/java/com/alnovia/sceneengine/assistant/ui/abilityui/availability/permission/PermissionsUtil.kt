/*
 * Wraps PermissionHelper permission requests for a Fragment or a FragmentActivity. When the caller
 * supplies no forward-to-settings callback, it registers a default one that logs the permissions
 * sent to settings and asks ToSettingsDialogManager to show a dialog pointing to the app's
 * settings page. Both overloads follow the same path and differ only in where the dialog context
 * comes from.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.permissionx.guolindev.request.ForwardScope
import com.tencent.mars.xlog.Log

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Desc: 动态权限检测
 */
object PermissionsUtil {
    private const val TAG = "PermissionsUtil"
    /**
     * 申请权限，未指定去设置回调时弹出默认的去设置对话框
     */
    fun runWithPermission(
            fragment: Fragment,
            permissionList: List<String>,
            requestCallback: RequestCallback,
            toSettingsCallback: ForwardToSettingsCallback? = null,
    ) {
        // When toSettingsCallback is null, the let is skipped and the elvis branch makes the
        // request with the default lambda.
        toSettingsCallback?.let {
            PermissionHelper.runWithPermission(fragment, permissionList, requestCallback, it)
        }?: PermissionHelper.runWithPermission(
                fragment, permissionList, requestCallback
        ) { _: ForwardScope, permissions: List<String> ->
            Log.d(TAG, "onForwardToSettings: " + permissions)
            // A detached fragment has no context, so in that case the dialog is silently skipped.
            fragment.context?.let {
                ToSettingsDialogManager.showToSettingsDialog( it, permissions)
            }
        }
    }

    /**
     * 申请权限，未指定去设置回调时弹出默认的去设置对话框
     */
    fun runWithPermission(
            activity: FragmentActivity,
            permissionList: List<String>,
            requestCallback: RequestCallback,
            toSettingsCallback: ForwardToSettingsCallback? = null,
    ) {
        // This is the same choice as in the Fragment overload: a supplied callback is passed
        // through unchanged, and null falls back to the default.
        toSettingsCallback?.let {
            PermissionHelper.runWithPermission(activity, permissionList, requestCallback, it)
        }?: PermissionHelper.runWithPermission(
                activity, permissionList, requestCallback
        ) { _: ForwardScope, permissions: List<String> ->
            Log.d(TAG, "onForwardToSettings: " + permissions)
            // The activity itself is the dialog context, which satisfies the Activity cast that
            // the dialog's positive button performs.
            ToSettingsDialogManager.showToSettingsDialog( activity, permissions)
        }
    }


}
