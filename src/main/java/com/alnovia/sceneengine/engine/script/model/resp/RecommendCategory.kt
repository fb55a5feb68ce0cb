/*
 * Holds one recommendation category and its scenes; RecommendPageDataResp.sort orders both lists
 * by orderIndex.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class RecommendCategory(
    var catName: String = "",
    var catId: Int = 0,
    var catDesc: String = "",
    var orderIndex: Int = 0,
    var conDevModelId: Long = 0,
    var scenes: ArrayList<SceneInfo>? = null
)
