/*
 * Switches mobile data on or off as a script action: doAction parses the boolean value, resolves
 * the data subscription through MobileUtils and hands both to MobileUtils.setDataEnable.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "MobileNetworkActionAbility"

class MobileNetworkActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val mobileDataOn = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)
        val finalId = MobileUtils.getSubscriptionId()
        val checkResult = MobileUtils.checkSubscriptionIdInvalid(finalId)
        // Despite its name, checkSubscriptionIdInvalid returns false for a negative id, so such an
        // id drops the action with only a log.
        if (!checkResult) {
            Log.e(TAG, "no sim card: $finalId")
            return
        }
        MobileUtils.setDataEnable(finalId, mobileDataOn)
    }
}
