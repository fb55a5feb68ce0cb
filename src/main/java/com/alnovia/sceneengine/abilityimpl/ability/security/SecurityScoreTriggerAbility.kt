/*
 * Trigger ability that fires when the security score from the periodic query falls below an
 * integer threshold set for each subscriber. init adds one listener to SecurityTriggerHelper and
 * destroy removes it. Each result is checked against every entry in callbackList, and entries
 * without a threshold are skipped. For example, a score of 61 with a threshold of 70 dispatches
 * 61, while a threshold of 60 dispatches nothing.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import android.util.Log
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser

class SecurityScoreTriggerAbility(private val info: AbilityInfo) :
  PerceptionTriggerAbility(info) {

  companion object {
    private const val TAG = "SecurityScoreTriggerAbility"
  }

  private val callback = object : OnQueryResultCallback {
    override fun onCallback(result: SecurityResult) {
      Log.i(TAG, "onCallback: result = $result")

      callbackList.forEach { callback ->
        var params = getParamsList(callback.params)
        if (params == null) {
          params = mutableListOf()
        }
        val scoreCondition =
          AbilityParamParser.parserIntValue(
            TRIGGER_VALUE, params, info
          )
        Log.d(TAG, "onCallback: scoreCondition = $scoreCondition")
        scoreCondition ?: return@forEach
        // The check is strictly below, so a score equal to the threshold does not fire.
        if (result.score < scoreCondition) {
          dispatchValue(result.score)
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
