package com.alnovia.sceneengine.engine

/**
 * Where a location value comes from.
 */
enum class LocationInfoType(val type: Int, val desc: String) {
    LOCATION_HOME(1, "家"),
    LOCATION_COMPANY(2, "公司"),
    LOCATION_CURRENT(3, "当前位置"),
    LOCATION_CUSTOM(4, "自定义位置"),
    LOCATION_INPUT(5, "输入位置");
}
