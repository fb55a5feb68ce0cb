/*
 * True when the given scene's id matches any entry's id in sceneList. The list is scanned in
 * order, and an empty list always gives false.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

class SameIdInList(val sceneList: List<SceneDetailInfo>) : (SceneDetailInfo) -> Boolean {
    override fun invoke(other: SceneDetailInfo): Boolean {
        return sceneList.firstOrNull { other.id == it.id } != null
    }
}
