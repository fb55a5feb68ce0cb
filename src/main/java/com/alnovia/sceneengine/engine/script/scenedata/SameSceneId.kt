/*
 * Predicate that matches any scene whose id equals the captured scene's id; other fields are not
 * compared.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 通过场景ID进行比较，判断两个场景是否为同一场景
 */
class SameSceneId(private val scene: SceneDetailInfo) : (SceneDetailInfo) -> Boolean {
    override fun invoke(info: SceneDetailInfo) = scene.id == info.id
}
