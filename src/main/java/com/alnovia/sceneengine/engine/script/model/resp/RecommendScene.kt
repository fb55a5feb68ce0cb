/*
 * Groups recommended categories under one category type, given both as Int and string.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class RecommendScene(
    var adviceCategoryType: Int = 1,
    var adviceCategoryTypeStr: String = "",
    var adviceCats: ArrayList<RecommendCategory>? = null
)
