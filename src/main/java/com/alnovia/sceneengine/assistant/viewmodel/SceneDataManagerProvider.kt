/*
 * Hands out the SceneDataManager singleton object as a no-argument function.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.engine.script.SceneDataManager

internal object SceneDataManagerProvider : () -> SceneDataManager {
    override fun invoke(): SceneDataManager = SceneDataManager
}
