/*
 * Deletes all scenes the DAO returns for SYNC_STATUS_LOGOUT and logs how many were removed. Any
 * Exception is caught and logged instead of being thrown to the caller.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.log.logD

/**
 * 清除数据库中登出状态下保存的场景
 */
internal suspend fun clearLogoutScenesFromDatabase() {
    try {
        val logoutScenes = MySceneLogoutCacheData.mSceneDetailDao.getSceneDataList(SYNC_STATUS_LOGOUT)
        // An empty result skips both the delete call and the log line.
        if (logoutScenes.isNotEmpty()){
            MySceneLogoutCacheData.mSceneDetailDao.delete(logoutScenes)
            logD("MySceneLogoutCacheData", "cleared ${logoutScenes.size} logout scenes from database")
        }
    } catch (e: Exception) {
        logD("MySceneLogoutCacheData", "failed to clear logout scenes from database: $e")
    }
}
