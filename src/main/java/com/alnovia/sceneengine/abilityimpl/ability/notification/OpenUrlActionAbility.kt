/*
 * Opens the address in a scene's action value, either in a browser or in an app that handles its
 * custom scheme. doAction sorts the text into four cases: an explicit http or https address,
 * another scheme, a bare domain that gets https added, or unusable text, which is only logged.
 * openWebPage and openAppByScheme both start an ACTION_VIEW intent from the application context,
 * so both add FLAG_ACTIVITY_NEW_TASK. Both also check first that some activity can handle the
 * intent.
 */
package com.alnovia.sceneengine.abilityimpl.ability.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class OpenUrlActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    private val tag = "OpenUrlActionAbility"

    /**
     * 用意图协议打开application
     */
    private fun openAppByScheme(context: Context, scheme: String): Boolean {
        val uri = Uri.parse(scheme)
        val urlIntent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            urlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Returns false instead of throwing when no activity handles the scheme, which lets
        // doAction fall back to trying an https address.
        return if (isIntentSafe(context, urlIntent)) {
            context.startActivity(urlIntent)
            true
        } else {
            false
        }
    }

    /**
     * 检测应用是否已经安装（可处理协议）
     */
    private fun isIntentSafe(context: Context, intent: Intent): Boolean {
        val resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
        return resolveInfo.isNotEmpty()
    }

    /**
     * 打开网页
     */
    private fun openWebPage(context: Context, url: String) {
        Log.d(tag, "openWebPage: " + url)
        if (url.isBlank()) {
            Log.d(tag, "网址不能为空: " + url)
            return
        }
        // Intent filters match the scheme case-sensitively, so "HTTPS://" is lowered first.
        val uri = url.toUri().normalizeScheme()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Log.d(tag, "没有可用浏览器: " + url)
        }
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        Log.d(tag, "doAction: ")
        // A null parse result becomes the text "null", which contains no "://" or "." and so ends
        // in the last branch, which only logs.
        val url = AbilityParamParser.parserStringValue(ACTION_VALUE, valueParams, info).toString()

        // 检查协议并补全
        when {
            // 已包含http/https协议
            url.startsWith("http://", ignoreCase = true) ||
                    url.startsWith("https://", ignoreCase = true) -> {
                openWebPage(BaseApplication.appContext, url)
            }
            // 包含其他协议（如scheme://）
            url.contains("://") -> {
                // 尝试用原协议打开
                if (!openAppByScheme(BaseApplication.appContext, url)) {
                    // 如果原协议无法打开，尝试补全https
                    val httpsUrl = "https://$url"
                    val uri = httpsUrl.toUri()
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    if (isIntentSafe(BaseApplication.appContext, intent)) {
                        openWebPage(BaseApplication.appContext, httpsUrl)
                    } else {
                        Log.d(tag, "无法识别或打开此链接")
                    }
                }
            }
            // 不包含协议，判断是否为域名
            url.contains(".") -> {
                // 检查是否包含www前缀
                val fullUrl = when {
                    url.startsWith("www.") -> "https://$url"
                    url.substringBefore('/').count { it == '.' } > 1 -> "https://$url"
                    else -> "https://www.$url"
                }
                openWebPage(BaseApplication.appContext, fullUrl)
            }
            // 无效URL格式
            else -> {
                Log.d(tag, "无法识别或打开此链接")
            }
        }
    }

    override fun init() {
        super.init()
    }
}
