/*
 * Categories of text validation results, each carrying a short Chinese description label.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.common

enum class AbilityTextCheckErrorType(val desc: String) {
    NONE("合法字符串"),
    EMPTY("空字符串"),
    TOO_SHORT("太短"),
    TOO_LONG("太长"),
    ONLY_CHINESE("只允许中文"),
    ONLY_CH_EN_DIGIT_PUN("中文、英文、标点符号")
}
