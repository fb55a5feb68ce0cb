/*
 * Finds scene ids bound to AI key clicks and broadcasts their deletion. getAiKeys builds the
 * Settings.System key names from three fixed constants plus one name per entry of a system string
 * array. getSelectedSceneIds reads those keys, and syncSceneDataWhenDelScene sends two broadcasts
 * for each deleted id that is currently bound. A separate broadcast, guarded by its own
 * permission, announces that scene data has finished loading.
 */
package com.alnovia.sceneengine.engine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logI

object AiKeyHelper {
    const val TAG = "AiKeyHelper"
    const val EXTRA_SCENE_ID = "scene_id"
    const val EXTRA_DOUBLE_CLICK_SCENE_ID = "ai_key_scene_assistant_scene_id_long_click"
    const val EXTRA_SINGLE_CLICK_SCENE_ID = "ai_key_scene_assistant_scene_id_single_click"
    const val ACTION_DELETE_SCENE = "com.alnovia.sceneengine.intent.action.DELETE_SCENE"
    const val PERMISSION_DELETE_SCENE = "com.alnovia.sceneengine.permission.DELETE_SCENE"
    const val ACTION_LOAD_SCENE_DATA_COMPLETE = "com.alnovia.sceneengine.intent.action.LOAD_SCENE_DATA_COMPLETE"
    const val PERMISSION_LOAD_SCENE_DATA_COMPLETE = "com.alnovia.sceneengine.permission.LOAD_SCENE_DATA_COMPLETE"
    const val ACTION_DELETE_SCENE_TO_SETTING =
        "com.alnovia.sceneengine.intent.action.DELETE_SCENE_TO_SETTINGS"

    /**
     * Suppresses the lint warning for resolving a resource by name through getIdentifier.
     */
    @SuppressLint("DiscouragedApi")
    private fun getAiKeySceneIdKeyList(context: Context): HashSet<String> {
        val res = HashSet<String>()
        // If the array cannot be resolved, the exception is swallowed and the set is returned with
        // only the names added so far, possibly none.
        try {
            val configId = context.resources.getIdentifier("config_mzAiKeyClickTypeList", "array", "android")
            val clickTypes = context.resources.getStringArray(configId)
            clickTypes.forEach {
                // For example, a click type "single_click" would produce the same name as
                // EXTRA_SINGLE_CLICK_SCENE_ID.
                res.add("ai_key_scene_assistant_scene_id_$it")
            }
        } catch (e: Exception) {
        }
        return res
    }

    private fun getAiKeys(): List<String> {
        // A set is used so that a name built from the array which equals a fixed constant is read
        // only once.
        val hs = HashSet<String>()
        hs.apply {
            add(EXTRA_SCENE_ID)
            add(EXTRA_SINGLE_CLICK_SCENE_ID)
            add(EXTRA_DOUBLE_CLICK_SCENE_ID)
            addAll(getAiKeySceneIdKeyList(BaseApplication.appContext))
        }
        return hs.toList()
    }

    /**
     * Missing or empty settings values are skipped. If several keys hold the same id, that id
     * appears more than once in the result.
     */
    private fun getSelectedSceneIds(): List<String> {
        val res = mutableListOf<String>()
        getAiKeys().forEach {
            val sceneId = Settings.System.getString(BaseApplication.appContext.contentResolver, it)
            if (!sceneId.isNullOrEmpty()) {
                res.add(sceneId)
            }
        }
        return res.toList()
    }

    private fun sendDelSceneBroadcast(
        action: String, sceneId: String, pkgName: String?
    ) {
        val intent = Intent(action)
        // Lets receivers in stopped apps receive the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.putExtra(EXTRA_SCENE_ID, sceneId)
        // With a null pkgName the broadcast is not limited to one package. Otherwise only that
        // package receives it.
        pkgName?.let {
            intent.`package` = it
        }
        // Receivers must hold PERMISSION_DELETE_SCENE for either action.
        BaseApplication.appContext.sendBroadcast(intent, PERMISSION_DELETE_SCENE)
        logI(TAG, "send delete scene broadcast")
    }

    fun sendLoadSceneDataCompleteBroadcast() {
        val intent = Intent(ACTION_LOAD_SCENE_DATA_COMPLETE)
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        BaseApplication.appContext.sendBroadcast(intent, PERMISSION_LOAD_SCENE_DATA_COMPLETE)
        logI(TAG, "send load data complete broadcast")
    }

    /**
     * 同步设置了ai一键场景联想的场景数据
     * @param sceneIdList 删除场景的场景id的list
     */
    fun syncSceneDataWhenDelScene(sceneIdList: List<String>) {
        // Settings are read before anything else. When no key holds an id, no broadcast is sent.
        val selectedSceneIds = getSelectedSceneIds()
        if (selectedSceneIds.isEmpty()) {
            logD(TAG, "no selected scene")
            return
        }
        logD(TAG, "syncSceneDataWhenDelScene")
        // For example, if the selected ids are ["a","b"] and the deleted ids are ["b","c"], only
        // "b" matches. It gets one general delete broadcast and one addressed to
        // com.android.settings.
        selectedSceneIds.forEach { sceneId ->
            sceneIdList.firstOrNull { it == sceneId }?.let {
                sendDelSceneBroadcast(ACTION_DELETE_SCENE, it, null)
                sendDelSceneBroadcast(ACTION_DELETE_SCENE_TO_SETTING, it, "com.android.settings")
            }
        }
    }
}
