/*
 * Classifies a user-entered link string as one of four Int codes. It checks, in order, for an http
 * or https web URL, then for a custom scheme with "://" that an installed activity can open, then
 * for a scheme-less string with a dot, which is retried as https. Anything else is TYPE_INVALID.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object ValidateLinkUtil {

    const val TYPE_INVALID = 0
    const val TYPE_WEB_URL = 1
    const val TYPE_URL_SCHEME = 2
    const val TYPE_APP_NOT_EXIST = 3

    fun checkUrlType(context: Context, input: String): Int {
        val validUrl = input.trim()
        val uri = try {
            Uri.parse(validUrl)
        } catch (e: Exception) {
            return TYPE_INVALID // 根本不符合 URI 格式
        }

        // 1. 判断是否是标准的 Web 链接
        if (isWebUri(uri)) {
            return if (isWebUriValid(uri)) TYPE_WEB_URL else TYPE_INVALID
        }

        // 2. 判断是否是非 Web 的端内路由 (包含 :// 且有 scheme)
        if (uri.scheme != null && uri.toString().contains("://")) {
            // This branch is the only source of TYPE_URL_SCHEME and TYPE_APP_NOT_EXIST; the latter
            // means no activity matched an ACTION_VIEW intent for the URI.
            return if (canResolveIntent(context, uri)) TYPE_URL_SCHEME else TYPE_APP_NOT_EXIST
        }

        // 3. 无 scheme 但含点号时，补全 https 后再校验
        if (validUrl.contains(".")) {
            val newUri = Uri.parse("https://$validUrl")
            return if (isWebUriValid(newUri)) TYPE_WEB_URL else TYPE_INVALID
        }
        return TYPE_INVALID
    }

    /**
     * 校验 Web 链接
     */
    private fun isWebUri(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    /**
     * 进一步检查 Intent 是否有处理者 (查询系统是否已安装该 App 且支持该 Scheme)
     */
    private fun canResolveIntent(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return context.packageManager.resolveActivity(intent, 0) != null
    }

    /**
     * Repeats the scheme test so it can also judge the https-prefixed URI built for scheme-less
     * input.
     */
    private fun isWebUriValid(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        val host = uri.host ?: return false
        // 必须是 http/https，且 Host 里必须包含点号 (防止 http://test 这种非法链接)
        return (scheme.equals("http", true) || scheme.equals("https", true)) && host.contains(".")
    }
}
