/*
 * Lists query, subscribe and set with codes 1 to 3; desc isn't stored.
 */
package com.alnovia.sceneengine.home.ability

/**
 * 能力逻辑类型
 */
enum class SmartAbilityLogicType(val type: Int, desc: String) {

    GET(1,"查询"), SUBSCRIBE(2,"订阅"), SET(3, "设置")

}
