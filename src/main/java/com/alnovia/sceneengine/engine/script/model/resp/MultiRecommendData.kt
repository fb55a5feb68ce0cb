package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

/**
 * The row of recommended scenes that run across several devices.
 */
class MultiRecommendData(scenes: List<SceneInfo>) : MultiItemEntity {
    val sceneData: ArrayList<SceneInfo> = ArrayList(scenes)
    override var itemType: Int = RecommendType.MULTI_RECOMMEND.type
}
