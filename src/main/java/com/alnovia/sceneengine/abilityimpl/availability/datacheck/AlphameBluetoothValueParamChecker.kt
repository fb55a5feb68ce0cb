/*
 * Checks the Bluetooth entries in an ability's value params, but only the entries typed as car.
 * Each car entry is checked through getAlphameCheckItemResult as CAR_BLUETOOTH, and the loop stops
 * at the first result that is not SUCCESS. Params that fail to parse, have no value list or have
 * no car entry pass as SUCCESS with a null type.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

internal object AlphameBluetoothValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        var type: AlphaMeCheckType? = null
        var result = CheckItemResultType.SUCCESS
        val bluetoothInfo = AbilityParamParser.parserBluetoothValueParam(key, params, info) ?: return CheckItemResult(result, type)
        val value = bluetoothInfo.value ?: return CheckItemResult(result, type)

        for (item in value) {
            if (item.type == AlphameInfoType.CAR.type) {
                type = AlphaMeCheckType.CAR_BLUETOOTH
                result = getAlphameCheckItemResult(type)
            }
            // Non-car entries never change the result, so only a failed car check ends the loop
            // early, and the returned type is then CAR_BLUETOOTH.
            if (result != CheckItemResultType.SUCCESS) break
        }
        return CheckItemResult(result, type)
    }

}
