/*
 * Turns a string into a single uppercase index letter by trying, in order, a fixed table of
 * whole-word overrides, ICU Han-to-Latin transliteration, the pinyin tokenizer and finally the
 * first raw character. Blank input yields "★", and a transliteration exception silently falls
 * through to the next step.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.icu.text.Transliterator
import com.alnovia.sceneengine.common.utils.FlymeHanziToPinyin
import java.util.Locale

object FirstLetterUtil {
    private val MULTI_PINYIN_WORD_MAP = mapOf("查找" to "C") // 多音字,强预设处理
    fun getFirstLetter(content: String): String {
        val trimmed = content.trim()
        if (trimmed.isEmpty()) return "★"
        // The lookup uses the trimmed whole string, so "查找" maps to "C" but " 查找 " also does,
        // while "查找键" does not.
        MULTI_PINYIN_WORD_MAP[trimmed]?.let {
            return it
        }
        // Single characters skip ICU and go straight to the tokenizer.
        if (trimmed.length > 1) {
            try {
                val transliterator =
                    Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper")
                if (transliterator != null) {
                    val withoutTones = transliterator.transliterate(trimmed)
                    // Output equal to the input means nothing was converted, for example already
                    // uppercase ASCII, so the tokenizer is tried instead.
                    if (withoutTones.isNotEmpty() && withoutTones != trimmed) {
                        withoutTones.firstOrNull { it.isLetter() }?.let {
                            return it.uppercaseChar().toString()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        val tokens = FlymeHanziToPinyin.getInstance().get(trimmed)
        if (tokens.isNotEmpty()) {
            // type 2: pinyin token
            val pinyinToken = tokens.filter { it.type == 2 }
            if (pinyinToken.isNotEmpty()) {
                val firstToken = pinyinToken[0]
                val target = firstToken.target
                if (!target.isNullOrEmpty()) {
                    return firstToken.target.substring(0, 1).uppercase(Locale.ROOT)
                }
            }
        }

        // Fallback example: "1abc" gives "1".
        return trimmed.substring(0, 1).uppercase(Locale.ROOT)
    }
}
