/*
 * Wraps a list of recommendation categories, empty by default, as a multi-item entry.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

import java.util.ArrayList

data class GeneralRecommendData(
    var sceneData: ArrayList<RecommendCategory> = ArrayList()
) : MultiItemEntity {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it starts at
     * GENERAL_RECOMMEND.
     */
    override var itemType: Int = RecommendType.GENERAL_RECOMMEND.type
}
