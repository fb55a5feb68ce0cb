/*
 * Function object that returns SceneDatabase.getInstance for BaseApplication.appContext each time
 * it is invoked.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.script.db.SceneDatabase

class SceneDatabaseProvider : () -> SceneDatabase {
    override operator fun invoke() = SceneDatabase.getInstance(BaseApplication.appContext)
}
