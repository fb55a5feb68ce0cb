package com.alnovia.sceneengine.common.utils

import java.nio.charset.Charset
import java.security.MessageDigest

object MD5Util {
    /** Lower-case hex MD5 of [text] encoded in [charsetName]. */
    fun MD5Encode(text: String, charsetName: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charset.forName(charsetName)))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
