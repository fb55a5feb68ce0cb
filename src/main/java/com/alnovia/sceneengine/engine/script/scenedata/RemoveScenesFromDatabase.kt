/*
 * Passes the id list unchanged to MySceneLogoutCacheData.deleteScenesFromDatabase and suspends
 * until it returns.
 */
package com.alnovia.sceneengine.engine.script.scenedata

internal suspend fun removeScenesFromDatabase(sceneIdList: List<String>) {
    MySceneLogoutCacheData.deleteScenesFromDatabase(sceneIdList)
}
