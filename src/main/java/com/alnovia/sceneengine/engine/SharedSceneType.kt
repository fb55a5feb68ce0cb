package com.alnovia.sceneengine.engine

/**
 * Kind of a shared scene: a recommended (system) scene or one the user made.
 */
enum class SharedSceneType(val type: Int) {
    SYSTEM(1),
    CUSTOM(2);
}
