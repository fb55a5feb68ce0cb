/*
 * Delivers perception results to registered scene callbacks. dispatchValue builds one match
 * function from the incoming value and value map, then passes it to each callback through
 * dispatchValueWithCallback. That method filters by scene and device id and drops a result equal
 * to the cached one unless the callback dispatches every time. It also blocks scenes that are not
 * auto run unless this ability is the manual or voice trigger, and only then records the result
 * and calls onValueChanged. registerCallback fills in the callback's device id and dispatch mode
 * from its parsed params, and seeds its cache entry with null so the first result is never treated
 * as a repeat.
 */
package com.alnovia.sceneengine.engine.ability

import android.text.TextUtils
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionTriggerAbility
import com.tencent.mars.xlog.Log
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Function

abstract class PerceptionTriggerAbility(
    private val info: AbilityInfo
) : BasePerceptionAbility(info), IPerceptionTriggerAbility {

    companion object {
        private const val TAG = "PerceptionTriggerAbility"
        /**
         * Key under which a single dispatched value is stored in the map that isMatch checks.
         */
        val TRIGGER_VALUE = AbilityParamKey.TRIGGER_VALUE.key
    }

    /**
     * Copy-on-write, so dispatchValue can iterate while callbacks are being registered or removed.
     */
    private val mAbilityValueChangeCallbackList = CopyOnWriteArrayList<AbilityValueChangeCallback>()
    /**
     * Last match result delivered to each callback; null means none yet, which never equals a
     * Boolean, so the next result passes the repeat check.
     */
    private val mCacheDataMap =
        Collections.synchronizedMap(mutableMapOf<AbilityValueChangeCallback, Boolean?>())

    /**
     * Builds one match function per dispatch and applies it to every registered callback; sceneId
     * and deviceId narrow which callbacks are actually notified.
     */
    open fun dispatchValue(
        value: Any? = null,
        sceneId: String? = null,
        deviceId: String? = null,
        valueMap: Map<String, Any?>? = null
    ) {
        Log.d(TAG, "dispatchValue $this, value: $value")
        val matchFunction = getMatchFunction(value, valueMap)
        callbackList.forEach {
            dispatchValueWithCallback(sceneId, deviceId, it, matchFunction)
        }
    }

    /**
     * True only when both sides are blank. For example, condition "[]" with value null matches,
     * while condition "[]" with value 5 does not.
     */
    private fun isEmptyConditionAndValue(condition: String, value: Any?): Boolean {
        return ((condition.isEmpty() || condition == "[]") &&
                (value == null || value.toString().isEmpty() || value == "[]"))
    }

    /**
     * 获取 function， 后续用于刷新结果
     * 返回结果为 true 时，可以选择触发对应的回调，false 忽略
     * @param valueMap 需要刷新的 能力的结果
     * */
    fun getMatchFunction(
        value: Any? = null,
        valueMap: Map<String, Any?>? = null
    ): Function<String?, Boolean> {
        // Merges the single value under TRIGGER_VALUE with the entries of valueMap; a valueMap
        // entry with the same key overwrites the value.
        val checkValueMap = HashMap<String, Any?>()
        value?.let {
            checkValueMap[TRIGGER_VALUE] = it
        }
        valueMap?.forEach {
            checkValueMap[it.key] = it.value
        }

        return Function {
            // The condition passed in must be non-null because of the !!. The blank test looks
            // only at value, not at valueMap, and a blank pair counts as a match before isMatch is
            // consulted.
            isEmptyConditionAndValue(it!!, value) || isMatch(it, checkValueMap)
        }
    }

    /**
     * 用匹配函数刷新单个回调，符合的场景才会被触发
     * 结果与上次缓存相同且回调不需持续触发时忽略
     */
    fun dispatchValueWithCallback(
        sceneId: String? = null,
        deviceId: String? = null,
        callback: AbilityValueChangeCallback? = null,
        matchFunction: Function<String?, Boolean>? = null
    ) {
        // Nothing is delivered without both a callback and a match function.
        if (callback == null || matchFunction == null) return
        Log.d(TAG, "dispatchValueWithCallback $this with callback: $callback")
        //若是 sceneId 为空，那么直接施加回调
        //若是 sceneId 不等于空，那么需要等于对应的场景，deviceId 不为空时还需等于对应的设备，才可进行触发
        val canDispatch = !(!sceneId.isNullOrEmpty() && (!TextUtils.equals(sceneId, callback.scriptInfo.sceneId) ||
                (!deviceId.isNullOrEmpty() && !TextUtils.equals(deviceId, callback.scriptInfo.deviceId))))
        // The match is evaluated even when the scene or device filter blocks delivery.
        val mIsMatch: Boolean = matchFunction.apply(callback.params)
        // Scene lookups below use the login or logout scene set, depending on the current account
        // state.
        val type = when (AccountManagerImpl.isLoginIn()) {
            true -> SceneDataType.LOGIN
            false -> SceneDataType.LOGOUT
        }
        // A cached true followed by another true is dropped, while true after false, or any first
        // result, goes on.
        if (!callback.isAlwaysDispatch && mIsMatch == mCacheDataMap[callback]) {
            val tag =
                SceneDataManager.getScene(type, callback.scriptInfo.sceneId)?.name
            Log.w(TAG, "$tag, dispatchValueWithCallback: no need to trigger again")
            return
        }
        // If the scene is not found, the auto-run check is skipped and delivery continues.
        val sceneInfo: SceneDetailInfo? =
            SceneDataManager.getScenes(type)?.find { callback.scriptInfo.sceneId == it.id }
        if (sceneInfo != null && !sceneInfo.isAutoRun) {
            //非自动执行的场景，并且不是手动触发和语音触发则不予执行
            if (abilitySign != SpecialAbilityManager.manualTriggerAbilitySign &&
                abilitySign != SpecialAbilityManager.voiceTriggerAbilitySign
            ) {
                Log.d(TAG, "dispatchValueWithCallback scene is not auto run, but the sign is not manual or " +
                        "voice trigger: $abilitySign")
                return
            }
        }
        // Written only when the callback passes the scene and device filter, so a filtered
        // callback keeps its previous result.
        if (canDispatch) {
            // The cache is updated before the callback runs, so a dispatch made from inside
            // onValueChanged sees the new result.
            mCacheDataMap[callback] = mIsMatch
            callback.onValueChanged(matchFunction)
        }
    }

    /**
     * 获取管理的回调列表
     * */
    @get:Synchronized
    val callbackList: List<AbilityValueChangeCallback> get() = mAbilityValueChangeCallbackList

    /**
     * 是否持续触发，子类可重写；不持续触发时返回 false
     */
    open fun isAlwaysDispatch(): Boolean = true

    /**
     * When the params parse, the device id comes from the device info param, or an empty string if
     * absent. If they do not parse, the callback keeps its existing device id and dispatch mode.
     */
    override fun registerCallback(callback: AbilityValueChangeCallback) {
        val paramList = getParamsList(callback.params)
        if (paramList != null) {
            callback.scriptInfo.deviceId =
                AbilityParamParser.parserDeviceInfo(AbilityParamKey.DEVICE_INFO.key, paramList, info)
                    ?: ""
            val hasTriggerOper = paramList.firstOrNull {
                it.oper == OPerSymbol.GREATER_THAN.oper || it.oper == OPerSymbol.LESS_THAN.oper
            } != null
            // A greater-than or less-than condition turns continuous dispatch off, so the repeat
            // check applies and the callback fires only when its match result changes.
            callback.isAlwaysDispatch = isAlwaysDispatch() && !hasTriggerOper
            Log.d(TAG, "registerCallback: isAlwaysDispatch = ${callback.isAlwaysDispatch}")
        }
        // The list add and the cache seed happen under the same lock as unRegisterCallback, which
        // keeps the two in step.
        synchronized(this) {
            mAbilityValueChangeCallbackList.add(callback)
            mCacheDataMap[callback] = null
        }
    }

    @Synchronized
    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        mAbilityValueChangeCallbackList.remove(callback)
        mCacheDataMap.remove(callback)
    }

    /**
     * With no cached entry, the next result for this callback is not dropped as a repeat.
     */
    fun clearTriggerCache(callback: AbilityValueChangeCallback) {
        mCacheDataMap.remove(callback)
    }

    /**
     * Runs the parent teardown, then empties the callback list while holding this object's lock.
     */
    override fun destroy() {
        synchronized(this) {
            super.destroy()
            synchronized(this) {
                mAbilityValueChangeCallbackList.clear()
            }
        }
    }
}
