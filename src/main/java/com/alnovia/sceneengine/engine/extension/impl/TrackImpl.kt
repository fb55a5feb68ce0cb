/*
 * Records tracking events only as debug log lines under TAG, and the params map is not logged.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.elsaza.sse.scene.engine.sdk.common.ITrack
import com.tencent.mars.xlog.Log

class TrackImpl : ITrack {
    companion object {
        const val TAG = "Track"
    }

    override fun track(event: String?, params: MutableMap<String, Any>?) {
        Log.d(TAG, "track::${event}")
    }
}
