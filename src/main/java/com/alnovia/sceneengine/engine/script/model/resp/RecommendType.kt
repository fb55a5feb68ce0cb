/*
 * Lists four recommendation kinds, each carrying an Int code from 0 to 3.
 */
package com.alnovia.sceneengine.engine.script.model.resp

enum class RecommendType(val type: Int) {
    TUTORIAL_RECOMMEND(0), // 教学推荐
    LATEST_RECOMMEND(1),   //  最新推荐
    GENERAL_RECOMMEND(2),
    MULTI_RECOMMEND(3)
}
