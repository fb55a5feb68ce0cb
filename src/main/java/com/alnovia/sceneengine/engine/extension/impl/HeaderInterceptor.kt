/*
 * OkHttp interceptor that rebuilds each request without changes and passes it down the chain.
 */
package com.alnovia.sceneengine.engine.extension.impl

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .build()
        return chain.proceed(request)
    }
}
