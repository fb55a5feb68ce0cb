package com.alnovia.sceneengine.engine

/**
 * Comparison operators of a condition's value; oper is the symbol stored in scripts.
 */
enum class OPerSymbol(val oper: String, val desc: String) {
    EQUAL("=", "等于"),
    GREATER_THAN(">", "大于"),
    LESS_THAN("<", "小于");
}
