/*
 * Builds and shows the dialog offered when permissions must be granted from system settings. It
 * looks up the first listed permission in PermissionValue to get a display name for the title and
 * a description for the message. The positive button opens this app's details page in system
 * settings.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.alnovia.sceneengine.R

import flyme.support.v7.app.AlertDialog

object ToSettingsDialogManager {
    /**
     * Opens the system app-details screen for this package by building a package: URI from the
     * activity's package name.
     */
    private fun forwardToSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * Returns the description of the first PermissionValue whose permissions include
     * permissions[0], or an empty string when none matches. The list must be non-empty, because
     * permissions[0] throws on an empty list.
     */
    private fun getMessage(permissions: List<String>): String {
        var permission: PermissionValue? = null
        val values = PermissionValue.values()
        val size = values.size
        for (i in 0 until size) {
            val permissionValue = values[i]
            if (permissionValue.permissions.contains(permissions[0])) {
                permission = permissionValue
                break
            }
        }
        return if (permission == null) "" else permission.description
    }

    /**
     * Uses the same lookup as getMessage. The matched permissionName, or an empty string when
     * nothing matches, is inserted into R.string.permission_dialog_title.
     */
    private fun getTitle(context: Context, permissions: List<String>): String {
        var permission: PermissionValue? = null
        val enums = PermissionValue.values()
        val size = enums.size
        for (i in 0 until size) {
            val permissionValue = enums[i]
            if (permissionValue.permissions.contains(permissions[0])) {
                permission = permissionValue
                break
            }
        }
        val pName = permission?.permissionName.orEmpty()
        return context.getString(R.string.permission_dialog_title, pName)
    }

    /**
     * The context must be an Activity, because the positive button casts it before opening
     * settings. The negative button does nothing beyond the dialog's own dismissal.
     */
    fun showToSettingsDialog(context: Context, permissions: List<String>) {
        AlertDialog.Builder(context)
                .setTitle(getTitle(context, permissions))
                .setMessage(getMessage(permissions))
                .setPositiveButton(R.string.to_app_settings) { _, _ -> forwardToSettings(context as Activity) }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
    }
}
