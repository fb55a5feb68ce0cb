/*
 * Trigger ability that fires when the cache total from the periodic security query exceeds a float
 * threshold set for each subscriber. init registers one listener with SecurityTriggerHelper and
 * destroy removes it, so the shared query runs only while some listener is registered. On each
 * result the listener walks callbackList and dispatches the scaled cache value to the entries
 * whose threshold it beats.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import android.util.Log
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser

class SecurityCleanerTriggerAbility(private val info: AbilityInfo) :
  PerceptionTriggerAbility(info) {

  companion object {
    private const val TAG = "SecurityCleanerTriggerAbility"
    private const val ONE_KILO = 1024
  }

  private val callback = object : OnQueryResultCallback {
    override fun onCallback(result: SecurityResult) {
      Log.i(TAG, "onCallback: result = $result")

      callbackList.forEach { callback ->
        var params = getParamsList(callback.params)
        if (params == null) {
          params = mutableListOf()
        }
        val cacheCondition =
          AbilityParamParser.parserFloatValue(
            TRIGGER_VALUE, params, info
          )
        Log.d(TAG, "onCallback: cacheCondition = $cacheCondition")
        // A missing threshold skips only this subscriber and moves on to the next one.
        cacheCondition ?: return@forEach
        // Dividing by 1024 turns a cache of 4871 into about 4.757. A threshold of 4.5 then fires,
        // and a threshold of 5.0 does not.
        val resultCacheG = result.cache.toFloat() / ONE_KILO
        Log.d(TAG, "onCallback: resultCacheG = $resultCacheG")
        if (resultCacheG > cacheCondition) {
          dispatchValue(resultCacheG)
        }
      }
    }
  }

  override fun destroy() {
    super.destroy()
    SecurityTriggerHelper.unregisterCallback(callback)
  }

  override fun init() {
    super.init()
    SecurityTriggerHelper.registerCallback(callback)
  }
}
