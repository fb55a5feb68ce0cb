package com.alnovia.sceneengine.engine.script

import com.alnovia.sceneengine.engine.script.model.SceneAbility

/**
 * Ability listener. onDataChanged delivers both the full list and the changed subset for one
 * channel.
 */
interface IAbilityDataCallback {
    /**
     * 数据首次加载或者变更时回调
     * @param sceneAbilityList  全量数据
     * @param diffAbilityList   增量数据
     * @param channelCode       当前业务通道标识
     */
    fun onDataChanged(
        sceneAbilityList: List<SceneAbility>?,
        diffAbilityList: List<SceneAbility>?,
        channelCode: String?
    )

    /**
     * 出现异常时回调
     * @param errorCode     错误码
     */
    fun onError(errorCode: Int)
}
