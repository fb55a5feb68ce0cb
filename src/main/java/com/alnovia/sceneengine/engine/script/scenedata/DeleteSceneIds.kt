/*
 * Suspend task that passes its id list unchanged to
 * MySceneLoginCacheData.deleteScenesFromDatabase; the scope is unused.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import kotlinx.coroutines.CoroutineScope

/**
 * 根据场景ID列表从场景数据库中删除场景
 */
class DeleteSceneIds(private val sceneIdList: List<String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        MySceneLoginCacheData.deleteScenesFromDatabase(sceneIdList)
    }
}
