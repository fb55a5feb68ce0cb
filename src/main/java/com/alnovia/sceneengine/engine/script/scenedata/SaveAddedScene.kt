/*
 * Suspend task that ignores its scope and only calls MySceneLoginCacheData.saveScenesIntoDatabase
 * with no arguments.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import kotlinx.coroutines.CoroutineScope

/**
 * 保存新增一个场景至数据库中
 */
class SaveAddedScene : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        MySceneLoginCacheData.saveScenesIntoDatabase()
    }

}
