/*
 * Implements ISceneIconHelper by delegating to SceneIconManager and using the conversion
 * extensions to move icons to and from backup form. Each method catches any exception and logs it
 * at debug level. It then does nothing or returns null, so no failure reaches callers.
 */
package com.alnovia.sceneengine.assistant.ui.common

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo
import com.alnovia.sceneengine.engine.script.scenedata.ISceneIconHelper

/**
 * 场景图标辅助类实现
 * 在 assistant 模块中实现对 SceneIconManager 的调用
 */
object SceneIconHelperImpl : ISceneIconHelper {

    private const val TAG = "SceneIconHelperImpl"

    override fun copyIcon(fromSceneId: String, toSceneId: String) {
        try {
            val manager = SceneIconManager
            val iconInfo = manager.getIcon(fromSceneId)
            // When the source scene has no icon, the target's existing icon is left as it is
            // rather than cleared.
            if (iconInfo != null) {
                manager.saveIcon(toSceneId, iconInfo)
            }
        } catch (e: Exception) {
            logD(TAG, "copyIcon failed from $fromSceneId to $toSceneId: ${e.message}")
        }
    }

    override fun getIconBackupInfo(sceneId: String): SceneIconBackupInfo? {
        return try {
            SceneIconManager.getIcon(sceneId)?.toSceneIconBackupInfo()
        } catch (e: Exception) {
            logD(TAG, "getIconBackupInfo failed for $sceneId: ${e.message}")
            null
        }
    }

    override fun saveIconFromBackupInfo(sceneId: String, iconBackupInfo: SceneIconBackupInfo) {
        try {
            val iconInfo = iconBackupInfo.toSceneIconInfo()
            // Backup data that fails conversion is skipped, which keeps any icon already stored
            // for sceneId.
            if (iconInfo != null) {
                SceneIconManager.saveIcon(sceneId, iconInfo)
            }
        } catch (e: Exception) {
            logD(TAG, "saveIconFromBackupInfo failed for $sceneId: ${e.message}")
        }
    }
}
