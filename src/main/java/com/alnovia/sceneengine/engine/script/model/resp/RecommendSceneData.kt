/*
 * Enumerates two recommendation entry kinds, each with a fixed Int code.
 */
package com.alnovia.sceneengine.engine.script.model.resp

enum class RecommendSceneData(val type: Int) {
    RECOMMEND_SCENE(0),
    CHECK_MORE(1)
}
