/*
 * Fires this trigger when a security query result shows the WeChat package's cache above a
 * threshold that each entry in callbackList configures for itself. The callback is registered with
 * SecurityTriggerHelper in init and removed in destroy, so results arrive only between those two
 * calls. Each entry is checked on its own, so one result can dispatch several times or not at all.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import android.util.Log
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser

class SecurityWechatCleanerTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {
    companion object {
        private const val TAG = "SecurityWechatCleanerTriggerAbility"
        private const val WECHAT_PACKAGE_NAME = "com.tencent.mm"
        private const val ONE_KILO = 1024
    }


    // 依上回调接口
    private val callback = object : OnQueryResultCallback {
        override fun onCallback(result: SecurityResult) {
            Log.i(TAG, "onCallback: result = $result")
            callbackList.forEach {
                // An entry whose params cannot be read falls back to an empty list instead of
                // being skipped at this step.
                val paramList = getParamsList(it.params) ?: ArrayList()
                // 阈值 单位G
                val cacheCondition: Float? =
                    AbilityParamParser.parserFloatValue(TRIGGER_VALUE, paramList, info)
                Log.d(TAG, "onCallback: cacheCondition = $cacheCondition")
                if (cacheCondition == null) {
                    return@forEach
                }

                // Uses the first package entry named com.tencent.mm and divides its cache by 1024,
                // so a cache of 3072 gives 3.0; if no such package is present, only this entry is
                // skipped.
                val resultCacheG: Float = result.packageList.firstOrNull {
                    it.packageName == WECHAT_PACKAGE_NAME
                }?.let { pkg ->
                    pkg.cache.toFloat() / ONE_KILO
                } ?: return@forEach
                Log.d(TAG, "onCallback: resultCacheG = $resultCacheG")
                // The comparison is strict: with a threshold of 3.0, a value of 3.0 dispatches
                // nothing, while 3.5 dispatches 3.5.
                if (resultCacheG > cacheCondition) {
                    dispatchValue(resultCacheG)
                }
            }
        }
    }

    override fun init() {
        super.init()
        SecurityTriggerHelper.registerCallback(callback)
    }

    override fun destroy() {
        super.destroy()
        SecurityTriggerHelper.unregisterCallback(callback)
    }
}
