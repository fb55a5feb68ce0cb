/*
 * Converts scene icons between SceneIconInfo and SceneIconBackupInfo. Type code "1" marks a color
 * plus resource icon, and "2" marks a package-based icon. Going to backup, a non-empty pkg wins
 * over color and resource. Input with neither gives null. Restoring also gives null for an unknown
 * type, missing fields or any thrown exception.
 */
package com.alnovia.sceneengine.assistant.ui.common

import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo

/**
 * SceneIconInfo 扩展函数，用于转换为 SceneIconBackupInfo
 */
fun SceneIconInfo.toSceneIconBackupInfo(): SceneIconBackupInfo? {
    // Because pkg is checked first, an info holding both pkg and color/icRes is saved as type "2"
    // and its color data is dropped.
    return if (!pkg.isNullOrEmpty()) {
        // 自定义应用类型
        SceneIconBackupInfo(
            type = "2",
            pkg = this.pkg,
            isClone = this.isClone
        )
    } else if (color != null && icRes != null) {
        // 预设图标类型
        SceneIconBackupInfo(
            type = "1",
            color = this.color,
            resId = this.icRes.resId,
            isSettingIcon = this.icRes.isSettingIcon
        )
    } else {
        null
    }
}

/**
 * SceneIconBackupInfo 扩展函数，用于转换回 SceneIconInfo
 */
fun SceneIconBackupInfo.toSceneIconInfo(): SceneIconInfo? {
    return try {
        when (this.type) {
            "1" -> {
                // 预设图标类型
                val color = this.color
                val resId = this.resId
                if (color != null && resId != null) {
                    // A missing isSettingIcon is restored as false; a missing color or resId
                    // rejects the whole entry.
                    SceneIconInfo(
                        pkg = null,
                        isClone = null,
                        color = color,
                        icRes = IconResource(resId, this.isSettingIcon ?: false)
                    )
                } else null
            }
            "2" -> {
                // 自定义应用类型
                val pkg = this.pkg
                if (!pkg.isNullOrEmpty()) {
                    SceneIconInfo(
                        pkg = pkg,
                        isClone = this.isClone,
                        color = null,
                        icRes = null
                    )
                } else null
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
