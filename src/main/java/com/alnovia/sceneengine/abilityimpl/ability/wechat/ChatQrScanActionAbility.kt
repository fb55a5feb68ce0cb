/*
 * Opens WeChat's scan screen. doAction sends a fixed WECHAT weixin_operation request to
 * AicyDoActionHelper and ignores its parameters. toWeChatScanDirect follows a separate path: it
 * builds an explicit Intent aimed at WeChat's launcher activity with a scan-shortcut extra and
 * starts it from a caller-supplied Context. Any failure on that path is logged under TAG rather
 * than rethrown.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wechat

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "ChatQrScanActionAbility"

class ChatQrScanActionAbility(private val info:AbilityInfo): ActionAbility(info) {
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // The request is rebuilt on each call and does not depend on scriptInfo or valueParams.
        val inputJson = getInputJson()
        AicyDoActionHelper.doAction(inputJson)
    }

    /**
     * wx_operation names the in-app operation to run. speakContent is the spoken form of the same
     * request.
     */
    private fun getInputJson(): String {
        val paramMap = ArrayMap<String, Any>()
        paramMap["biz"] = "WECHAT"
        paramMap["intention"] = "weixin_operation"
        paramMap["wx_operation"] = "扫一扫"
        paramMap["speakContent"] ="打开微信扫一扫"
        return GsonCache.json.toJson(paramMap)
    }

    /**
     * 直接触发扫一扫
     */
    @SuppressLint("WrongConstant")
    private fun toWeChatScanDirect(context: Context) {
        // Every exception in this block is caught below, so callers get no signal that the launch
        // failed.
        try {
            val intent = Intent()
            intent.setComponent(
                ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"
                )
            )
            // This boolean extra asks the launcher activity to behave as if opened from the scan
            // shortcut.
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            // Assigning flags replaces any flags set earlier with this single raw value.
            intent.flags = 134
            intent.action = "android.intent.action.VIEW"
            // If the component does not exist on the device, startActivity throws
            // ActivityNotFoundException, which is caught and logged below.
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.d(TAG, "toWeChatScanDirect failed: $e")
        }
    }
}
