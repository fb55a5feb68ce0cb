/*
 * Deletes every stored scene row that the DAO returns for SYNC_STATUS_LOGIN, as a suspend task
 * that ignores its coroutine scope.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.log.logD

import kotlinx.coroutines.CoroutineScope

private const val TAG = "MySceneLoginCacheData"

/**
 * 清除数据库中的登录场景数据
 */
class ClearLoginScenesFromDatabase : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val sceneDetailInfoDao = MySceneLoginCacheData.mSceneDatabase.sceneDetailInfoDao()
            val dataList = sceneDetailInfoDao.getSceneDataList(SYNC_STATUS_LOGIN)
            // The delete is skipped when nothing matches, and any exception from lookup or delete
            // is only logged, so callers never see it.
            if (dataList.isNotEmpty()) {
                sceneDetailInfoDao.delete(dataList)
                logD(TAG, "cleared ${dataList.size} login scenes from database")
            }
        } catch (e: Exception) {
            logD(TAG, "failed to clear login scenes from database: $e")
        }
    }
}
