/*
 * Suspend task that only calls MySceneLoginCacheData.saveScenesIntoDatabase(); no reordering
 * happens here, and the scope is unused.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import kotlinx.coroutines.CoroutineScope

class SaveSceneDataOrder : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        MySceneLoginCacheData.saveScenesIntoDatabase()
    }
}
