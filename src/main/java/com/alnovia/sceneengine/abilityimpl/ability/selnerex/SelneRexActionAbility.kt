/*
 * Shared parsing helpers for the Selnerex action abilities: parseBoolean and parseInt each read
 * the ACTION_VALUE entry of the script's value params through AbilityParamParser, passing along
 * the given ability info.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

object SelneRexActionAbility {
    const val DEFAULT_TEMP = "24.0"
    const val TAG = "SelneRexActionAbility"
    const val LEVEL_CLOSE = 0

    fun parseBoolean(params: List<AbilityValueParams>, info: AbilityInfo): Boolean {
        return AbilityParamParser.parserBooleanValue(ActionAbility.ACTION_VALUE, params, info)
    }

    fun parseInt(params: List<AbilityValueParams>, info: AbilityInfo): Int {
        // A null parse result becomes LEVEL_CLOSE, so parseInt returns 0 in that case.
        return AbilityParamParser.parserIntValue(ActionAbility.ACTION_VALUE, params, info) ?: LEVEL_CLOSE
    }
}
