package com.alnovia.sceneengine.home.scene

/**
 * Shared values of the smart scenes.
 */
object SmartSceneConstants {
    /** A position or order index that is not set yet. */
    const val SMART_SCENE_INVALID_INT_ZERO = 0
}
