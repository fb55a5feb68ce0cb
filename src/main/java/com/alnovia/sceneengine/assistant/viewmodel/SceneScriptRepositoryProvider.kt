/*
 * Builds a new SceneDataRepository on every call instead of sharing one instance.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository

internal object SceneScriptRepositoryProvider : () -> SceneDataRepository {
    override fun invoke(): SceneDataRepository = SceneDataRepository()
}
