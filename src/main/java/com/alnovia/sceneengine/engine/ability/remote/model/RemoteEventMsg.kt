package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 远程事件消息
 */
class RemoteEventMsg {
    // 打包消息 内容本体
    var packedMsg: RemotePackedMsg? = null
    // 发送端身份信息
    var createrInfo: RemoteIdentityInfo? = null
    // 接收端身份信息
    var receiverInfo: RemoteIdentityInfo? = null
    // 此条消息相关的描述
    var desc: String? = null
    // 消息类型
    var code = 0
}
