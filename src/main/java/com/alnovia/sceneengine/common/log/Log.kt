/*
 * Wrappers over android.util.Log that default the tag to "SceneEngine" when none is given.
 * Nullable messages pass through toString, so a null message is logged as the text "null". The
 * String receiver forms treat the string as the tag, except logD with no argument, which logs the
 * string under the default tag.
 */
package com.alnovia.sceneengine.common.log

import android.util.Log

fun logD(tag: String, msg: String?) { Log.d(tag, msg.toString()) }
fun logD(msg: String?) = logD(TAG, msg)
fun logE(tag: String, msg: String) { Log.e(tag, msg) }
fun logE(msg: String) = logE(TAG, msg)
fun logE(tag: String, msg: String?, tr: Throwable) { Log.e(tag, msg.toString(), tr) }
fun logE(msg: String?, tr: Throwable) = logE(TAG, msg, tr)

fun logI(tag: String, msg: String?) { Log.i(tag, msg.toString()) }
fun logI(msg: String?) = logI(TAG, msg)

fun logV(tag: String, msg: String?) { Log.v(tag, msg.toString()) }
fun logV(msg: String?) = logV(TAG, msg)

/**
 * A null throwable selects the two-argument Log.w, so no stack trace is logged.
 */
fun logW(tag: String, msg: String?, tr: Throwable? = null) {
    when (tr) {
        null -> Log.w(tag, msg.toString())
        else -> Log.w(tag, msg.toString(), tr)
    }
}
fun logW(msg: String?) = logW(TAG, msg)

/** Receiver forms: `tag.logD(msg)`, or `msg.logD()` under the default tag. */
@JvmName("logDOn") fun String.logD(msg: String? = null) = if (msg == null) logD(TAG, this) else logD(this, msg)
@JvmName("logIOn") fun String.logI(msg: String?) = logI(this, msg)
/**
 * Uses the throwable's message as the text, which shows as "null" when the throwable has no
 * message.
 */
@JvmName("logEOn") fun String.logE(tr: Throwable) = logE(this, tr.message, tr)

private const val TAG = "SceneEngine"
