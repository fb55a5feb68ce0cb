/*
 * Checks text against character-class regexes and finds the digit span in a string. Each check
 * builds its Regex on every call and needs the whole text to match, so an empty string never
 * passes.
 */
package com.alnovia.sceneengine.common.utils

object CharsetUtil {

    private const val TAG = "CharsetUtil"

    //只能包含中文
    private const val CHINESE_REGEX = "^[\u4E00-\u9FA5]+\$"

    //只能识别中文，字母与数字
    private const val CHINESE_LETTER_DIGIT_REGEX = "^[a-z0-9A-Z\u4E00-\u9FA5]+\$"

    //只能识别中文，字母，数字，标点，空格
    private const val CHINESE_LETTER_DIGIT_PUN_REGEX = "^[a-z0-9A-Z\u4E00-\u9FA5 \\p{P}]+\$"

    fun checkDigitChEn(text: String): Boolean {
        return CHINESE_LETTER_DIGIT_REGEX.toRegex().matches(text)
    }

    fun checkDigitChEnPun(text: String): Boolean {
        return CHINESE_LETTER_DIGIT_PUN_REGEX.toRegex().matches(text)
    }

    fun findDigit(text: String): Triple<String?, Int?, Int?> {

        // isDigit also accepts non-ASCII Unicode digits such as full-width ones.
        val startDigitIndex = text.indexOfFirst {
            it.isDigit()
        }
        val start = if (startDigitIndex >=0) startDigitIndex else null

        val endDigitIndex = text.indexOfLast {
            it.isDigit()
        }
        val end =  if (endDigitIndex >=0) endDigitIndex else null

        // The span runs from the first digit to the last and keeps whatever lies between them:
        // "ab12c3d" gives ("12c3", 2, 5), and text with no digit gives three nulls.
        val digit = if (null != start && null != end) text.substring(start,end+1) else null
        return Triple(digit,start,end)
    }

    fun isChineseStr(text: String): Boolean {
        return CHINESE_REGEX.toRegex().matches(text)
    }
}
