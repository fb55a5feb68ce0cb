/*
 * Matches a scene whose id appears in the delete result's success list; a null or empty list
 * matches nothing.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.SceneDeleteResult
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 是否存在已删除的场景
 */
internal class DeletedScenePredicate(
    private val deleteResult: SceneDeleteResult,
) : (SceneDetailInfo) -> Boolean {

    /**
     * This scans the whole success list on each call.
     */
    override fun invoke(originScene: SceneDetailInfo): Boolean =
        deleteResult.delSuccList?.any { scene -> scene.id == originScene.id } == true
}
