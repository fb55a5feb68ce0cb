/*
 * Wraps every OkHttp call so that a response with a business token-error code gets one retry with
 * a refreshed token. The request is sent first, then isTokenExpired reads the JSON body of an HTTP
 * 200 response without consuming it. That check also reports non-200 business codes to
 * HttpEventListenerManager, or clears the URL's entry when the code is 200. On code 799999 a token
 * is fetched synchronously and the request is resent with a "token" header. Any exception during
 * the check or refresh is printed, and whichever response is current is returned.
 */
package com.alnovia.sceneengine.common.network

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.tencent.mars.xlog.Log
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class TokenInterceptor : Interceptor {

    companion object {
        private const val TAG = "TokenInterceptor"

        private const val CODE_TOKEN_ERROR = 799999
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // This is a var because a successful retry replaces it; callers then only ever see the
        // retried response.
        var originRsp = chain.proceed(chain.request())
        try {
            if (isTokenExpired(originRsp)) {
                Log.d(TAG, "自动刷新Token,然后重新请求数据")
                val newToken =
                    AccountManagerImpl.getTokenSync(BaseApplication.topActivity, true)
                Log.d(TAG, "intercept: newToken isEmpty = ${newToken.isNullOrEmpty()}")
                // Only a non-null, non-empty token triggers a retry; otherwise
                // getTokenFromSdk(true, null, null) is called and the original response is
                // returned.
                if (newToken?.isEmpty() == false) {
                    val retryRsp =
                        chain.proceed(chain.request().newBuilder().header("token", newToken).build())
                    // The original is closed only after the retry returns; if the retry throws,
                    // the catch leaves the original open and it is still returned.
                    originRsp.close()
                    originRsp = retryRsp
                } else {
                    AccountManagerImpl.getTokenFromSdk(true, null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return originRsp
    }

    private fun isTokenExpired(response: Response): Boolean {
        // A non-200 HTTP status is never treated as expired and skips the body read entirely.
        if (response.code != 200) {
            return false
        }
        val originResultBody = response.body!!
        val contentLength = originResultBody.contentLength()
        val source = originResultBody.source()
        // Buffering the whole body and reading from a clone of the buffer leaves the body unread,
        // so downstream code can still consume it.
        source.request(java.lang.Long.MAX_VALUE)
        val buffer = source.buffer
        var charset: Charset = StandardCharsets.UTF_8
        val contentType = originResultBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        }
        // contentLength() is -1 when the length is unknown (for example a chunked body), so that
        // case is still parsed; only an explicit zero skips.
        if (contentLength != 0L) {
            val originResult = buffer.clone().readString(charset)
            // A body that is not a JSON object throws here, which intercept's catch absorbs.
            val json = JSONObject(originResult)
            // A missing "code" gives 0, which is reported as a logic error.
            val code = json.optInt("code")
            if (code == 200) {
                HttpEventListenerManager.remove(getUrl(response))
            } else {
                val reqId = json.optString("reqId");
                val msg = json.optString("msg");
                HttpEventListenerManager.reportLogicError(getUrl(response), reqId, code, msg)
            }
            Log.d(TAG, "isTokenExpired: code = $code")
            if (code == CODE_TOKEN_ERROR) {
                return true
            }
        }
        return false
    }

    /**
     * Returns an empty string if the URL cannot be read.
     */
    private fun getUrl(response: Response): String {
        try {
            return response.request.url.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
