/*
 * Thin static wrappers over android.util.Log at debug, warn and error level, callable from Java
 * through @JvmStatic.
 */
package com.alnovia.auto.data.sdk.utils.log

import android.util.Log

/**
 * The usage-data SDK's logger; writes through android.util.Log.
 */
object SdkLog {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
