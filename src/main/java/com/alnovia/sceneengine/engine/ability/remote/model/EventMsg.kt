package com.alnovia.sceneengine.engine.ability.remote.model

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * 打包消息中的事件消息条目
 */
class EventMsg {
    // 能力签名
    var abilitySign: String? = null
    // 描述
    var desc: String? = null
    // 流程id
    var flowId: String? = null
    // 事件匹配
    var match = false
    // 能力值形参
    var valueParam: List<AbilityValueParams>? = null
}
