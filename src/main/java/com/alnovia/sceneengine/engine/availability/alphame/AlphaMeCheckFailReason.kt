/*
 * Outcome codes for an AlphaMe data check; only SUCCESS passes.
 */
package com.alnovia.sceneengine.engine.availability.alphame

enum class AlphaMeCheckFailReason(val type: Int) {
    SUCCESS(100),
    AICY_ENGINE_DISABLE(-1),
    AUTHORIZATION_DENIED(0), //无权限
    VALUE_EMPTY(1) //没有配置常用语义


}
