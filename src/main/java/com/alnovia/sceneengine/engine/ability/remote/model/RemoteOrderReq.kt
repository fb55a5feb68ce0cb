package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 对某通道发送给三方设备的指令
 */
class RemoteOrderReq {
    // 发送端身份信息
    var createrInfo: RemoteIdentityInfo? = null
    // 接收端身份信息
    var receiverInfo: RemoteIdentityInfo? = null
    // 指令消息内容
    var order:RemoteOrderInfo? = null

}
