/*
 * Validates text typed into ability parameter inputs and returns a localized error message, or an
 * empty string when the input passes. checkError sends two ability signs to their own checks and
 * otherwise sorts the text into an AbilityTextCheckErrorType, which getErrorText turns into a
 * string resource. checkNumberError parses numeric input and compares it against optional min and
 * max bounds that arrive as strings. All messages are read through BaseApplication.appContext.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.common

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.tencent.mars.xlog.Log

object AbilityInputTextUtil {
    private const val TAG = "AbilityInputTextUtil"

    /**
     * 检查输入框 error
     */
    fun checkError(text: String?,abilitySign:String,minLength:Int, maxLength:Int): String {
        // Two sign values skip the generic length and charset checks: the voice text one applies
        // its own Chinese-only rule, and the custom URL one only rejects empty input.
        if ("phone_voice_tts_trigger" == abilitySign){
            return getVoiceTTSErrorTip(text, minLength, maxLength)
        }else if ("phone_open_custom_url_action" == abilitySign){
            return getCustomUrlErrorTip(text)
        }
        var type = AbilityTextCheckErrorType.NONE
        // Checks run in order and the first failure wins: with minLength 2 and maxLength 10, a
        // 12-character string reports TOO_LONG even if it also holds disallowed characters.
        if (!text.isNullOrEmpty()) {
            if (text.length < minLength) {
                type = AbilityTextCheckErrorType.TOO_SHORT
            }else if (text.length > maxLength) {
                type = AbilityTextCheckErrorType.TOO_LONG
            } else if (!CharsetUtil.checkDigitChEnPun(text)) {
                type = AbilityTextCheckErrorType.ONLY_CH_EN_DIGIT_PUN
            }
        } else {
            type = AbilityTextCheckErrorType.EMPTY
        }
        // NONE reaches the else branch of getErrorText and yields an empty string.
        return getErrorText(type,minLength,maxLength)
    }

    /**
     * 检查输入数字是否合法
     */
    fun checkNumberError(text: String?, min:String?, max:String?): String {
        if (text.isNullOrEmpty()) return BaseApplication.appContext.getString(R.string.ability_ui_text_empty_input_tip)
        val value: Float
        try {
            // Any string that Float parsing rejects, such as letters, produces the invalid-number
            // tip.
            value = text.toFloat()
        } catch (e : Exception) {
            e.printStackTrace()
            return BaseApplication.appContext.getString(R.string.ability_ui_number_invalid_input_tip)
        }
        //判断是否是电话号
        if (min != null && min.length == 11 && max != null && max.length == 11) {
            if (text.length != 11){
                return BaseApplication.appContext.getString(R.string.ability_ui_phone_must_eleven_tip)
            }else if (text < min || text > max){
                return BaseApplication.appContext.getString(R.string.ability_ui_phone_invalid_input_tip)
            }
            return ""
        }
        //判断 min
        if (!min.isNullOrEmpty()) {
            try {
                val minValue = min.toFloat()
                if (value < minValue){
                    // The bound is appended as a Float, so a min of "5" shows the tip followed by
                    // 5.0.
                    return BaseApplication.appContext.getString(R.string.ability_ui_number_too_small_tip)+minValue
                }
            } catch (e : Exception) {
                Log.d(TAG, "min value not valid = $min")
            }
        }
        //判断 max
        if (!max.isNullOrEmpty()) {
            try {
                val maxValue = max.toFloat()
                if (value > maxValue){
                    return BaseApplication.appContext.getString(R.string.ability_ui_number_too_big_tip)+maxValue
                }
            } catch (e : Exception) {
                Log.d(TAG, "max value not valid = $max")
            }
        }
        return ""
    }


    /**
     * 获取不同类型的错误显示
     */
    private fun getErrorText(type: AbilityTextCheckErrorType, minLenth: Int, maxLenth: Int): String {
        when(type) {
            AbilityTextCheckErrorType.EMPTY ->{
                return BaseApplication.appContext.getString(R.string.ability_ui_text_empty_input_tip)
            }
            AbilityTextCheckErrorType.TOO_SHORT,AbilityTextCheckErrorType.TOO_LONG -> {
                // Both length errors share one message; the format resource receives minLenth and
                // then maxLenth as its two arguments.
                return String.format(BaseApplication.appContext.getString(R.string.ability_ui_text_too_short_or_too_long),minLenth,maxLenth)
            }
            // checkError never produces ONLY_CHINESE; the Chinese-only case goes through
            // getVoiceTTSErrorTip instead.
            AbilityTextCheckErrorType.ONLY_CHINESE -> {
                return BaseApplication.appContext.getString(R.string.ability_ui_text_input_chinese_tip)
            }
            AbilityTextCheckErrorType.ONLY_CH_EN_DIGIT_PUN -> {
                return BaseApplication.appContext.getString(R.string.ability_ui_text_not_num_alphabet_pun)
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * 获取语音播报输入的错误提示
     */
    private fun getVoiceTTSErrorTip(input: String?, min: Int, max: Int): String {
        // Empty input, a length outside min..max, and text that CharsetUtil.isChineseStr rejects
        // all return one combined tip.
        if (input.isNullOrEmpty() || input.length<min || input.length>max || !CharsetUtil.isChineseStr(input)){
            return BaseApplication.appContext.getString(R.string.phone_voice_tts_trigger_input_tip)
        }
        return ""
    }

    /**
     * 获取自定义链接输入的错误提示
     */
    private fun getCustomUrlErrorTip(input: String?): String {
        if (input.isNullOrEmpty()){
            return BaseApplication.appContext.getString(R.string.ability_ui_text_empty_input_tip)
        }else{
            return ""
        }
    }

}
