/*
 * Id-equality predicate against the captured scene. It runs the same test as SameIdAsDetail.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

class SameIdAsScene(val scene: SceneDetailInfo) : (SceneDetailInfo) -> Boolean {
    override fun invoke(other: SceneDetailInfo): Boolean {
        return scene.id == other.id
    }
}
