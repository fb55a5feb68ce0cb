/*
 * Permissions the app marks as required: network access and package visibility.
 */
package com.alnovia.sceneengine.assistant

import android.Manifest

val sForcePermissionList = arrayOf(
    Manifest.permission.INTERNET,
    Manifest.permission.QUERY_ALL_PACKAGES)
