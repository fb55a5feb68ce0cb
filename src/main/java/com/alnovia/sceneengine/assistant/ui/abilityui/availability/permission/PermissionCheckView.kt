/*
 * Stores the permission array given to setPermissions and, in doShow, requests those permissions
 * through PermissionsUtil. The callback gets onConfirm when the request reports granted and
 * onCancel otherwise, so setPermissions must run before doShow.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission

import androidx.fragment.app.FragmentActivity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.tencent.mars.xlog.Log

private const val TAG = "PermissionCheckView"

class PermissionCheckView : IPermissionCheckView {

    /**
     * Stays empty until setPermissions runs, so an early doShow requests an empty list.
     */
    private var mPermissions: Array<String> = emptyArray()

    private fun getPermissionReason(permissions: Array<String>): Array<String> {
        return ArrayList<String>().apply {
            for (item in permissions) {
                add("Wifi连接")
            }

        }.toTypedArray()
    }

    override fun doShow(activity: FragmentActivity, callback: CheckResultCallback?) {
        // Passing null as the settings callback makes PermissionsUtil fall back to its default
        // go-to-settings dialog.
        PermissionsUtil.runWithPermission(
            activity,
            mPermissions.toList(),
            { isGranted, _, _ ->
                Log.d(TAG, "showCheckResultUI: isGranted = ${isGranted}")
                // Only isGranted decides the outcome; the granted and denied lists from the
                // callback are ignored.
                if (isGranted) {
                    callback?.onConfirm()
                } else {
                    callback?.onCancel()
                }
            },
            null
        )
    }

    override fun setPermissions(ability: BaseAbility?, permissions: Array<String>) {
        // The ability argument is ignored; only the array is kept, replacing any earlier one.
        mPermissions = permissions
    }

}
