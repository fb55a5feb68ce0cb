package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 打包消息中的动作返回消息
 */
class ActRetMsg {
    // 执行结果
    var execSuc = false
    // 流程id
    var flowId: String? = null
    // 执行返回的结果描述
    var retDesc: String? = null
}
