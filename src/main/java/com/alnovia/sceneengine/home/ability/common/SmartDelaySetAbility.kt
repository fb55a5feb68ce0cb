/*
 * A SET ability whose doAction does nothing; its companion turns the action value into a delay in
 * milliseconds for other callers.
 */
package com.alnovia.sceneengine.home.ability.common

import android.util.Log
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.alnovia.sceneengine.home.ability.base.SmartSetAbility

class SmartDelaySetAbility(info: SmartAbilityInfo) : SmartSetAbility(info) {

    override fun doAction(abilityParams: ArrayList<SmartAbilityValueParams>?) {

    }

    companion object {
        const val TAG = "SmartDelaySetAbility"

        /**
         * Returns null only when params is null; a missing value counts as 0, giving a delay of 0
         * ms. A value of 5 becomes 5 * 1000L = 5000 ms, and multiplying by a Long keeps the
         * product from overflowing Int.
         */
        fun getDelayTime(
            baseAbility: SmartBaseAbility,
            params: ArrayList<SmartAbilityValueParams>?
        ): Long? {
            if (params == null) {
                Log.d(TAG, "getDelayTime, params null")
                return null
            }
            val delay: Long = (SmartAbilityParamParser.parserIntValue(
                AbilityParamKey.ACTION_VALUE.key,
                params,
                baseAbility
            )?.toInt() ?: 0) * 1000L
            Log.d(TAG, "getDelayTime, delay = $delay")
            return delay
        }
    }
}
