/*
 * Wraps a scene list as a suspend task that deletes those scenes from the database by id; the
 * scope goes unused.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

import kotlinx.coroutines.CoroutineScope

class DeleteRemoteScenes(private val delRemoteList: java.util.ArrayList<SceneDetailInfo>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        MySceneLoginCacheData.deleteScenesFromDatabase(delRemoteList.map { it.id })
    }
}
