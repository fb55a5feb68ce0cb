/*
 * Loads the user's scenes, choosing the LOGIN scene data set when AccountManagerImpl reports a
 * logged-in account and LOGOUT otherwise.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType

internal suspend fun loadMyScenes() {
    SceneDataManager.loadScenes(
        if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
    )
}
