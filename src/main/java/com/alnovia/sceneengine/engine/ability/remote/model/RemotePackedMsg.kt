/*
 * Mutable holder for one packed message's ids, type and its event, trigger and action-result
 * entries; every field starts null.
 */
package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 打包消息，是远程事件消息的内容
 */
class RemotePackedMsg {
    // 消息的会话id
    var sessionId: String? = null
    // packedMsg 属性的唯一标识
    var orderId: String? = null
    /**
     * Nullable and never checked here, unlike RemoteOrderInfo.isInvalid, which rejects an empty
     * sceneId or scriptId.
     */
    var sceneId: String? = null
    var scriptId: String? = null

    // 打包消息类型
    var packMsgType: Int? = null
    // 事件消息列表
    var eventMsgs: ArrayList<EventMsg>? = null
    // 本次上报消息的触发事件
    var triggerEvent: EventMsg? = null
    // 结果消息列表
    var actRetMsgs: ArrayList<ActRetMsg>? = null
}
