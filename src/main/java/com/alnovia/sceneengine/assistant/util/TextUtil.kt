/*
 * Provides text helpers: filter removes every character that is not an ASCII letter, a digit or in
 * U+4E00–U+9FA5, and it turns null or empty input into "". findIndexByNumberValue looks up a
 * value's position in a list and falls back to numeric comparison when the exact string is absent.
 */
package com.alnovia.sceneengine.assistant.util

import android.util.Log

import com.alnovia.sceneengine.engine.NumberType

import java.util.regex.Matcher
import java.util.regex.Pattern

object TextUtil {
    private const val TAG = "TextUtil"
    /**
     * 过滤特殊字符
     */
    fun filter(originString: String?): String {
        return if (!originString.isNullOrEmpty()) {
            // Example: "Hi, 你好!" becomes "Hi你好".
            val regexStr = "[^0-9a-zA-Z\\u4e00-\\u9fa5]+"  // 定义正则表达式
            val pattern: Pattern =
                Pattern.compile(regexStr)                // 编译正则表达式
            val matcher: Matcher = pattern.matcher(originString) // 匹配字符串
            matcher.replaceAll("")                   // 将找到的匹配内容全部替换
        } else {
            ""
        }
    }

    /**
     * 查询对应的index
     */
    fun findIndexByNumberValue(valueList: List<String>, findValue: String, numberType: NumberType?): Int {
        // An exact string match wins. Numeric comparison runs only when there is no exact match
        // and a type is given: "2.50" finds "2.5" under DOUBLE, and "007" finds "7" under INTEGER.
        // Any unparsable item stops the scan and returns -1, even if a later item would match.
        val index = valueList.indexOf(findValue)
        if (index <= -1 && numberType != null) {
            try {
                when (numberType) {
                    NumberType.INTEGER -> {
                        val searchValue = findValue.toInt()
                        valueList.forEachIndexed { idx, item ->
                            if (item.toInt() == searchValue) {
                                return idx
                            }
                        }
                    }

                    NumberType.DOUBLE -> {
                        val searchValue = findValue.toDouble()
                        valueList.forEachIndexed { idx, item ->
                            if (item.toDouble() == searchValue) {
                                return idx
                            }
                        }
                    }

                    else -> {}
                }
            } catch (e: NumberFormatException) {
                Log.e(TAG, "findIndexByNumberValue Exception: ${e.message}")
            }
            return -1
        } else {
            return index
        }
    }
}
