/*
 * Delegates entirely to MySceneLogoutCacheData.saveScenesIntoDatabase and suspends until the save
 * returns.
 */
package com.alnovia.sceneengine.engine.script.scenedata

internal suspend fun saveScenesAfterAddScene() {
    MySceneLogoutCacheData.saveScenesIntoDatabase()
}
