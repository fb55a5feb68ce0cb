/*
 * Chooses which scene data set ISceneDataManager methods work on: LOGIN or LOGOUT.
 */
package com.alnovia.sceneengine.engine.script

enum class SceneDataType {
    LOGIN,
    LOGOUT
}
