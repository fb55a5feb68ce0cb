package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * 发送给三方设备的指令
 */
class RemoteOrderInfo {
    // 会话id
    var sessionId: String? = null
    // order 属性的唯一标识
    var orderId: String? = null
    // 场景id
    var sceneId: String? = null
    // 脚本id
    var scriptId: String? = null
    // 打包id
    var packId: String? = null
    // 指令影响到的act flow id列表
    var actFlowIds: List<String>? = null
    // 指令类型
    var orderType: Int? = null

    // sceneId 或 scriptId 为空时指令无效
    fun isInvalid(): Boolean {
        // Null and empty both count as missing; packId, orderType and actFlowIds are not checked.
        return sceneId.isNullOrEmpty() || scriptId.isNullOrEmpty()
    }

    override fun toString(): String {
        // sessionId and actFlowIds are left out of this text.
        return "[orderType: $orderType, orderId: $orderId, sceneId: $sceneId, scriptId: $scriptId, packId: $packId]"
    }
}
