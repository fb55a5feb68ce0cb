package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

/**
 * The row of the most recently updated recommended scenes.
 */
class LatestRecommendData(scenes: List<SceneInfo>) : MultiItemEntity {
    val sceneData: ArrayList<SceneInfo> = ArrayList(scenes)
    override var itemType: Int = RecommendType.LATEST_RECOMMEND.type
}
