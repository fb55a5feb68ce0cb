package com.alnovia.sceneengine

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.XLoggerInitiator

/**
 * The manifest's application: holds the process-wide context (see [BaseApplication]) and runs the
 * start-up init calls of the engine and its services.
 */
class SceneApplication : BaseApplication() {

    companion object {
        private const val TAG = "SceneApplication"
    }

    override fun onCreate() {
        super.onCreate()
        startXLog()
    }

    /** xlog's file appender needs its native libraries; where they are absent logging stays on logcat. */
    private fun startXLog() {
        try {
            XLoggerInitiator().init(BuildConfig.DEBUG)
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "xlog native libraries absent, logging to logcat only: ${e.message}")
        }
    }
}
