/*
 * A SET ability that vibrates the device for the number of seconds given as the action value.
 */
package com.alnovia.sceneengine.home.ability.common

import android.content.Context
import android.os.Vibrator
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSetAbility

class SmartVibrateSetAbility(info: SmartAbilityInfo) : SmartSetAbility(info) {
    override fun doAction(abilityParams: ArrayList<SmartAbilityValueParams>?) {
        abilityParams ?: return
        val vibrate = SmartAbilityParamParser.parserIntValue(
            AbilityParamKey.ACTION_VALUE.key,
            abilityParams, this
        )?.toInt()
        // Null params or no parseable value skip vibrating.
        vibrate ?: return
        logD("vibrate = $vibrate")
        val vibrator = BaseApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Converts seconds to milliseconds: a value of 3 vibrates for 3000 ms. If the vibrator
        // service is unavailable, nothing happens.
        vibrator?.vibrate(vibrate * 1000L)
    }
}
