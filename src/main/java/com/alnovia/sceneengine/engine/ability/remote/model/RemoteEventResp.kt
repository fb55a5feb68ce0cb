package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 某通道对远程事件消息的response
 * @param pushSuc 消息是否推送成功
 * @param thirdId 第三方平台推送消息得到的结果id
 * @param thirdMsg 第三方平台推送消息得到的结果描述、错误信息
 */
data class RemoteEventResp(
    var pushSuc: Boolean = false,
    var thirdId: String = "",
    var thirdMsg: String = ""
)
