/*
 * Tokenises text one character at a time, buffering ASCII letters and digits until a space or
 * another kind of character ends the run. Han characters go through an ICU transliterator that the
 * shared instance from getInstance creates lazily. When the transliterator can't be created, or it
 * returns nothing new, the character stays UNKNOWN.
 */
package com.alnovia.sceneengine.common.utils

import android.icu.text.Transliterator
import java.util.Locale

/**
 * Splits a text into tokens: runs of Latin letters and digits ([Token.LATIN]), each Han character
 * with its pinyin in upper case ([Token.PINYIN]), and each other character ([Token.UNKNOWN]).
 * Spaces only separate tokens.
 */
class FlymeHanziToPinyin private constructor() {

    class Token(val type: Int, val source: String, val target: String) {
        companion object {
            const val LATIN = 1
            const val PINYIN = 2
            const val UNKNOWN = 3
        }
    }

    private val transliterator: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-Ascii")
        } catch (e: Exception) {
            null
        }
    }

    fun get(input: String?): ArrayList<Token> {
        val tokens = ArrayList<Token>()
        if (input.isNullOrEmpty()) return tokens
        val latin = StringBuilder()
        fun flushLatin() {
            if (latin.isNotEmpty()) tokens.add(Token(Token.LATIN, latin.toString(), latin.toString()))
            latin.setLength(0)
        }
        for (c in input) {
            when {
                c.isWhitespace() -> flushLatin()
                // Only ASCII counts here, so accented Latin letters fall through to UNKNOWN one by
                // one.
                c.code < 128 && c.isLetterOrDigit() -> latin.append(c)
                Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN -> {
                    flushLatin()
                    val pinyin = transliterator?.transliterate(c.toString())?.trim()
                    // Trimmed output that equals the input means no reading was found.
                    if (pinyin.isNullOrEmpty() || pinyin == c.toString()) {
                        tokens.add(Token(Token.UNKNOWN, c.toString(), c.toString()))
                    } else {
                        tokens.add(Token(Token.PINYIN, c.toString(), pinyin.uppercase(Locale.ROOT)))
                    }
                }
                else -> {
                    flushLatin()
                    tokens.add(Token(Token.UNKNOWN, c.toString(), c.toString()))
                }
            }
        }
        flushLatin()
        return tokens
    }

    companion object {
        private val sInstance by lazy { FlymeHanziToPinyin() }

        @JvmStatic
        fun getInstance(): FlymeHanziToPinyin = sInstance
    }
}
