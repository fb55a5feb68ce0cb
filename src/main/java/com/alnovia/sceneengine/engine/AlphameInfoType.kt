/*
 * Integer-coded info kinds: home, company, custom, car-related and user input.
 */
package com.alnovia.sceneengine.engine

enum class AlphameInfoType(val type: Int, val desc: String) {
    HOME(1, "家"),
    COMPANY(2, "公司"),
    CUSTOM(3, "自定义"),
    CAR(4, "车辆相关"),
    INPUT(5, "用户输入")
}
