/*
 * Reasons a parameter availability check reports, each with a Chinese description, stored as
 * CheckItemResult.type.
 */
package com.alnovia.sceneengine.engine.availability

/**
 * description:参数可用检查不通过的结果类型
 **/
enum class CheckItemResultType(val des:String){
    /**
     * The only value that denotes a pass.
     */
    SUCCESS("检查成功"),
    APP_NOT_EXIST("app未找到"),
    PARAM_DATA_UNAVAILABLE("数据不可用"),
    PARAM_DATA_EMPTY("参数数据为空"),
    ALPHA_ME_AICY_ENGINE_DISABLE("系统增强服务，未开启Aicy Engine"),
    ALPHA_AUTHORIZATION_DENIED("个人信息与偏好，未允许场景助手使用"),
    ALPHA_ME_DATA_UNAVAILABLE("AlphaMe数据为空"),
    LIPRO_DEVICE_NOT_FOUND("lipro设备被删除"),
    FLYME_PAY_NO_VEHICLE("Flyme账号下车型被删除")
}
