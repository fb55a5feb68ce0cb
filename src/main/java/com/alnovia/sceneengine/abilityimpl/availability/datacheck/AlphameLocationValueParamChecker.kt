/*
 * Checks the location entries in an ability's value params against the AlphaMe home and company
 * addresses. Home entries are checked as HOME_ADDRESS and company entries as COMPANY_ADDRESS
 * through getAlphameCheckItemResult, and other location types are skipped. When the parsed info or
 * its value list is missing, the check passes as SUCCESS with a null type.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * @Description alphame位置参数的检查
 **/
internal object AlphameLocationValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        var type: AlphaMeCheckType? = null
        var result = CheckItemResultType.SUCCESS
        val locationInfo = AbilityParamParser.parserLocationValueParam(key, params, info) ?: return CheckItemResult(result, type)
        val value = locationInfo.value ?: return CheckItemResult(result, type)

        for (item in value) {
            if (item.type == LocationInfoType.LOCATION_HOME.type) {
                type = AlphaMeCheckType.HOME_ADDRESS
                result = getAlphameCheckItemResult(type)
            } else if (item.type == LocationInfoType.LOCATION_COMPANY.type) {
                type = AlphaMeCheckType.COMPANY_ADDRESS
                result = getAlphameCheckItemResult(type)
            }
            // Stopping at the first failure keeps the failing entry's type in type. When every
            // entry passes, type is that of the last home or company entry, so [home, company]
            // returns SUCCESS with COMPANY_ADDRESS.
            if (result != CheckItemResultType.SUCCESS) break
        }
        return CheckItemResult(result, type)
    }

}
