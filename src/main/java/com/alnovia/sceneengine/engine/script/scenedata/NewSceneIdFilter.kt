/*
 * Predicate that is true exactly when a scene's id is in newSceneIds; an empty set rejects every
 * scene.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 判断场景ID是否属于新增场景ID集合
 */
class NewSceneIdFilter(private val newSceneIds: Set<String>) : (SceneDetailInfo) -> Boolean {
    override fun invoke(info: SceneDetailInfo) = newSceneIds.contains(info.id)
}
