/*
 * Declares scene-icon operations keyed by scene id: reading a scene's backup info (nullable),
 * copying an icon between two scenes, and applying saved backup info to a scene.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo

interface ISceneIconHelper {

    /**
     * 获取场景背景图信息
     */
    fun getIconBackupInfo(sceneId: String): SceneIconBackupInfo?
    
    /**
     * 拷贝场景背景图
     */
    fun copyIcon(fromSceneId: String, toSceneId: String)

    /**
     * 从信息拷贝场景背景图到新的场景
     */
    fun saveIconFromBackupInfo(sceneId: String, iconBackupInfo: SceneIconBackupInfo)
}
