/*
 * Function object that returns true for any scene whose id equals the id of newSceneDetailInfo,
 * which is fixed at construction.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

class SameIdAsNewScene(val newSceneDetailInfo: SceneDetailInfo) : (SceneDetailInfo) -> Boolean {
    override fun invoke(other: SceneDetailInfo): Boolean {
        return other.id == newSceneDetailInfo.id
    }
}
