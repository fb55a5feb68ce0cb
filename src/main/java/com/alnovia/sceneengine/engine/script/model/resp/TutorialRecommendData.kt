/*
 * Wraps a list of banners as one tutorial entry for a list that mixes item types.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import java.util.ArrayList

/**
 * Title: TutorialRecommendData
 * <p>
 * Description: 使用教程
 * </p>
 *
 */
class TutorialRecommendData(
    var banners: ArrayList<BannerInfo> = arrayListOf()
) : MultiItemEntity {
    /**
     * The item's type starts as the TUTORIAL_RECOMMEND value.
     */
    override var itemType: Int = RecommendType.TUTORIAL_RECOMMEND.type
}
