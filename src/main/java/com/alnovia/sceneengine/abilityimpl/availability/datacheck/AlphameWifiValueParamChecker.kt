/*
 * Checks the wifi entries in an ability's value params. Home and company entries are checked as
 * HOME_WIFI and COMPANY_WIFI through getAlphameCheckItemResult, and any other entry fails as
 * PARAM_DATA_EMPTY when it has neither a mac nor a name. When the parsed info or its value list is
 * missing, the check passes as SUCCESS with a null type.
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

internal object AlphameWifiValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        var type: AlphaMeCheckType? = null
        var result = CheckItemResultType.SUCCESS
        val wifiInfo = AbilityParamParser.parserWifiValueParam(key, params, info) ?: return CheckItemResult(result, type)
        val value = wifiInfo.value ?: return CheckItemResult(result, type)

        for (item in value) {
            if (item.type == AlphameInfoType.HOME.type) {
                type = AlphaMeCheckType.HOME_WIFI
                result = getAlphameCheckItemResult(type)
            } else if (item.type == AlphameInfoType.COMPANY.type) {
                type = AlphaMeCheckType.COMPANY_WIFI
                result = getAlphameCheckItemResult(type)
            } else if (item.mac.isNullOrEmpty() && item.name.isNullOrEmpty()) {
                // A plain wifi entry needs a mac or a name
                result = CheckItemResultType.PARAM_DATA_EMPTY
            }

            // The first result that is not SUCCESS ends the scan, so later entries are never
            // checked. A failing plain entry leaves type as earlier entries set it, so [HOME
            // passing, entry with no mac or name] returns PARAM_DATA_EMPTY with HOME_WIFI.
            if (result != CheckItemResultType.SUCCESS) break
        }
        return CheckItemResult(result, type)
    }

}
