/*
 * Acts as a function object that builds a new CreateSceneRepository on every invocation.
 */
package com.alnovia.sceneengine.llm

import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository

object MCreateSceneRepositoryInitializer : () -> CreateSceneRepository {
    override fun invoke(): CreateSceneRepository {
        return CreateSceneRepository()
    }
}
