package com.alnovia.sceneengine.engine

/**
 * Number kind of a stepper value (NumberConfParam.numberType).
 */
enum class NumberType(val type: Int, val desc: String) {
    INTEGER(1, "整数"),
    DOUBLE(2, "小数");
}
