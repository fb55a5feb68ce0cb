package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 某通道对远程指令消息的response
 * @param sendSuc 消息是否发送成功
 * @param thirdId 第三方平台得到的结果id
 * @param thirdMsg 第三方平台发送消息得到的结果描述、错误信息
 */
data class RemoteOrderResp(
    var sendSuc: Boolean = false,
    var thirdId: String = "",
    var thirdMsg: String = ""
)
