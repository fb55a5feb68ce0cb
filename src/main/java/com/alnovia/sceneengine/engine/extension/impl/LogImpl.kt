/*
 * Forwards SDK log calls to xlog at the matching level. Every call logs under the fixed TAG, with
 * the caller's tag put at the start of the message.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.elsaza.sse.scene.engine.sdk.common.ILog
import com.tencent.mars.xlog.Log

class LogImpl : ILog {
    companion object {
        const val TAG = "ScenceSdk"
    }

    /**
     * Varargs are rendered with contentToString, so error("x", "a", 1) logs "x [a, 1]".
     */
    override fun error(tag: String?, vararg args: Any?) {
        Log.e(TAG, "${tag} ${args.contentToString()}")
    }

    override fun error(tag: String?, throwable: Throwable?) {
        Log.e(TAG, "${tag} ExceptionInfo::${throwable?.message}")
    }

    override fun debug(tag: String?, vararg args: Any?) {
        Log.d(TAG, "${tag} ${args.contentToString()}")
    }

    override fun info(tag: String?, vararg args: Any?) {
        Log.i(TAG, "${tag} ${args.contentToString()}")
    }

    override fun warn(tag: String?, vararg args: Any?) {
        Log.w(TAG, "${tag} ${args.contentToString()}")
    }
}
