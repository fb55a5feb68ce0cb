/*
 * Forwards to MySceneLogoutCacheData.saveScenesIntoDatabase and suspends until that save finishes.
 */
package com.alnovia.sceneengine.engine.script.scenedata

internal suspend fun saveScenesAfterUpdateSceneDataOrder() {
    MySceneLogoutCacheData.saveScenesIntoDatabase()
}
