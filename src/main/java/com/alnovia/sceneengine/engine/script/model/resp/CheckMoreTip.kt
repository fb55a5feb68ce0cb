package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

/**
 * The "check more" entry after the first scenes of a recommend category.
 */
class CheckMoreTip : MultiItemEntity {
    override var itemType: Int = RecommendSceneData.CHECK_MORE.type
}
