/*
 * Exposes the scene list to other apps through a ContentProvider: query returns every scene as
 * string columns, update switches a scene on or off, delete removes one by its last path segment,
 * and call handles device unbinding and scene clicks. Routes use the UriMatcher codes registered
 * in onCreate, and all work is delegated to SmartSceneManager and SmartDeviceManager.
 */
package com.alnovia.sceneengine.home.scene

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.alnovia.sceneengine.home.device.SmartDeviceManager

class SmartSceneProvider : ContentProvider() {

    companion object {
        const val TAG = "SmartSceneProvider"

        const val AUTHORITY = "com.alnovia.sceneengine.smart_scene"

        const val PATH_QUERY_ALL = "query_all"
        const val PATH_UPDATE_ENABLE = "update_enable"
        /**
         * UriMatcher's # matches digits only, so deletes reach the manager only for numeric ids
         * such as the millisecond ids made by updateScene.
         */
        const val PATH_DELETE_SCENE = "delete_scene/#"

        const val CODE_QUERY_ALL = 1
        const val CODE_UPDATE_ENABLE = 2
        const val CODE_DELETE_SCENE = 3

        const val KEY_SCENE_ID = "scene_id"
        const val KEY_CHANNEL_ID = "channel_id"
        const val KEY_DEV_ID = "dev_id"
        const val METHOD_UNBIND = "smart_device_unbind"
        const val METHOD_CLICK_SCENE = "smart_scene_click"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_ICON = "icon"
        const val COLUMN_ENABLE = "enable"
        const val COLUMN_EXECUTE_TYPE = "executeType"
        const val COLUMN_STATE = "state"
    }

    /**
     * Unregistered URIs match as NO_MATCH and fall through to the empty or zero results below.
     */
    private val mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        mUriMatcher.addURI(AUTHORITY, PATH_QUERY_ALL, CODE_QUERY_ALL)
        mUriMatcher.addURI(AUTHORITY, PATH_UPDATE_ENABLE, CODE_UPDATE_ENABLE)
        mUriMatcher.addURI(AUTHORITY, PATH_DELETE_SCENE, CODE_DELETE_SCENE)
        return true
    }

    override fun getType(uri: Uri): String? {
        return when (mUriMatcher.match(uri)) {
            CODE_QUERY_ALL -> "vnd.android.cursor.dir/query"
            CODE_UPDATE_ENABLE -> "vnd.android.cursor.dir/update"
            CODE_DELETE_SCENE -> "vnd.android.cursor.dir/delete"
            else -> null
        }
    }

    /**
     * Unknown methods are ignored and the result is always null; with null extras both unbind ids
     * are null, and updateSceneDeviceUnbind returns without changes.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method == METHOD_UNBIND) {
            val channelId = extras?.getString(KEY_CHANNEL_ID)
            val deviceId = extras?.getString(KEY_DEV_ID)
            Log.d(TAG, "device unbind = $channelId, $deviceId")
            SmartDeviceManager.removeDevice(channelId, deviceId)
            SmartSceneManager.updateSceneDeviceUnbind(channelId, deviceId)
        } else if (method == METHOD_CLICK_SCENE) {
            val sceneId = extras?.getString(KEY_SCENE_ID)
            Log.d(TAG, "click scene = $sceneId")
            if (sceneId != null) {
                // An id with no matching scene is silently ignored.
                SmartSceneManager.getScene(sceneId)?.ioExecute()
            }
        }
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // The initial capacity of 1 grows as rows are added; projection, selection and sort order
        // are ignored, and an unmatched URI yields an empty cursor with these columns.
        val cursor =
            MatrixCursor(arrayOf(COLUMN_ID, COLUMN_NAME, COLUMN_ICON, COLUMN_ENABLE, COLUMN_EXECUTE_TYPE, COLUMN_STATE), 1)
        when (mUriMatcher.match(uri)) {
            CODE_QUERY_ALL -> {
                for (sceneInfo in SmartSceneManager.getScenes()) {
                    cursor.addRow(
                        arrayOf(
                            sceneInfo.id,
                            sceneInfo.name,
                            sceneInfo.icon,
                            sceneInfo.enable.toString(),
                            sceneInfo.executeType.toString(),
                            sceneInfo.state.type.toString()
                        )
                    )
                }
            }
        }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        when (mUriMatcher.match(uri)) {
            CODE_UPDATE_ENABLE -> {
                val id = values?.getAsString(COLUMN_ID)
                val enable = values?.getAsBoolean(COLUMN_ENABLE)
                // Both id and enable must be present in values; 1 means one scene was switched, 0
                // means a missing key or unknown id.
                if (id != null && enable != null && SmartSceneManager.updateSceneSwitch(id, enable)) {
                    return 1
                }
            }
        }
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Inserting is not supported, so every insert returns null.
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        when (mUriMatcher.match(uri)) {
            CODE_DELETE_SCENE -> {
                Log.d(TAG, "delete = $uri")
                // For a path delete_scene/123 this yields "123"; 1 is returned only when the
                // manager found and removed that scene.
                val itemId = uri.lastPathSegment
                if (itemId != null && SmartSceneManager.deleteScene(itemId)) {
                    return 1
                }
            }
        }
        return 0
    }
}
