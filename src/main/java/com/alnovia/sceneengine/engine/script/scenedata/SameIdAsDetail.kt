/*
 * Function object that returns true when a scene's id equals the id of the sceneDetailInfo
 * captured at construction.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

class SameIdAsDetail(val sceneDetailInfo: SceneDetailInfo) : (SceneDetailInfo) -> Boolean {
    override fun invoke(other: SceneDetailInfo): Boolean {
        return other.id == sceneDetailInfo.id
    }
}
