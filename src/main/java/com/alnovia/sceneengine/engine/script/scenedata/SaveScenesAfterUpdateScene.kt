/*
 * A thin suspending wrapper that only calls MySceneLogoutCacheData.saveScenesIntoDatabase.
 */
package com.alnovia.sceneengine.engine.script.scenedata

internal suspend fun saveScenesAfterUpdateScene() {
    MySceneLogoutCacheData.saveScenesIntoDatabase()
}
