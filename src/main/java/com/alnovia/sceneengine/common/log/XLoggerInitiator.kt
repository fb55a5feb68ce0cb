/*
 * Sets up Mars xlog. Construction loads the native libraries. init then installs an Xlog
 * implementation, turns on console output and opens a file appender under filesDir/xlog. unInit
 * closes the appender, so calls go construct, init, then unInit.
 */
package com.alnovia.sceneengine.common.log

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Xlog

class XLoggerInitiator {

    companion object {
        private const val TAG = "XLoggerInitiator"
    }

    init {
        System.loadLibrary("c++_shared")
        // System.loadLibrary throws UnsatisfiedLinkError if either library is missing, so
        // constructing this class fails.
        System.loadLibrary("marsxlog")
    }

    fun init(isDebug:Boolean) {
        val logPath = BaseApplication.appContext.filesDir.toString() + "/xlog"
        Log.i(TAG, "configXLog: logPath=$logPath")
        val logImp = Xlog()
        // The implementation must be installed before appenderOpen and before any xlog Log call.
        com.tencent.mars.xlog.Log.setLogImp(logImp)
        com.tencent.mars.xlog.Log.setConsoleLogOpen(true)
        com.tencent.mars.xlog.Log.appenderOpen(
            0,
            0,
            "",
            logPath,
            "Scence",
            0
        )
        com.tencent.mars.xlog.Log.d(TAG, "Success")
    }

    fun unInit() {
        com.tencent.mars.xlog.Log.appenderClose()
    }
}
