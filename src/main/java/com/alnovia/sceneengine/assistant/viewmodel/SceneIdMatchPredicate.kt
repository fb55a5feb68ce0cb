/*
 * Matches any scene whose id equals the new scene's id, so that old copies are dropped before
 * reinsertion.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 刷新的新增场景id是否相同
 */
internal class SceneIdMatchPredicate(
    private val newScene: SceneDetailInfo,
) : (SceneDetailInfo) -> Boolean {

    override fun invoke(oldScene: SceneDetailInfo): Boolean = oldScene.id == newScene.id
}
