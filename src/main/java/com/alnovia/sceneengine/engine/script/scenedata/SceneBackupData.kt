package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 场景备份数据类
 */
data class SceneBackupData(
    val sceneDataList: List<SceneDetailInfo>,
    val iconInfoMap: Map<String, SceneIconBackupInfo>
)
