/*
 * Error codes reported by the authorization flow, each pairing a numeric code with a message shown
 * to the user.
 */
package com.alnovia.sceneengine.abilityimpl.device

enum class LiproAuthErrorCode(
    val code: Int,
    val des: String
) {
    USER_REJECT(10001,"用户拒绝授权"),
    APP_UNINSTALL(10002,"Lipro应用未安装"),
    VERSION_INVALID(10003,"Lipro应用版本不支持"),
    SERVICE_BIND_FAILED(10004,"绑定服务失败"),
}
