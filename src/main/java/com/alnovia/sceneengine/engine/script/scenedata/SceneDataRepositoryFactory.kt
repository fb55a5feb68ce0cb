/*
 * Function object that builds a new SceneDataRepository each time it is invoked, with no
 * arguments.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository

class SceneDataRepositoryFactory : () -> SceneDataRepository {
    override operator fun invoke() = SceneDataRepository()
}
