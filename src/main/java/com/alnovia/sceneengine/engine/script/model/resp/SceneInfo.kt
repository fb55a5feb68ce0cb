/*
 * Scene entry with a default for every field, so it can be built empty; null lists mean no device
 * types or abilities were given.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

data class SceneInfo(
    var id: String = "",
    var icon: String = "",
    var name: String = "",
    var deviceTypeIds: ArrayList<Int>? = null,
    var description: String = "",
    var orderIndex: Int = 0,
    var updateTime: Long = 0,
    var abilities: ArrayList<Int>? = null,
) : MultiItemEntity {
    /**
     * Every new instance starts as the recommended-scene item type.
     */
    override var itemType: Int = RecommendSceneData.RECOMMEND_SCENE.type
    var isAbilitiesSupport: Boolean = true
}
