/*
 * Forwards each line from OkHttp's logging interceptor to the Android debug log under the
 * HttpLogger tag.
 */
package com.alnovia.sceneengine.common.network

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        android.util.Log.d(TAG, message)
    }

    companion object {
        const val TAG = "HttpLogger"
    }
}
