/*
 * Suspend task whose only step is MySceneLoginCacheData.saveScenesIntoDatabase(); the scope
 * parameter is not used.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import kotlinx.coroutines.CoroutineScope

/**
 * 保存新增场景数据至数据库中
 */
class SaveAddedScenes : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        MySceneLoginCacheData.saveScenesIntoDatabase()
    }
}
