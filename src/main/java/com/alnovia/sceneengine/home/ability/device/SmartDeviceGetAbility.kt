/*
 * Checks whether a device's current status for this ability matches a set of expected key/value
 * parameters. isMatched sends a "get_dev_status" request with the device's channel and id through
 * AtomicAbilityManager. It parses the response's "data" entry as SmartDevStatusInfo and picks the
 * ability entry whose formalAbilitySign equals this ability's. It then hands that entry's output
 * values to isParamsEqual, which SmartDeviceSubscribeAbility also uses for its status events.
 */
package com.alnovia.sceneengine.home.ability.device

import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartGetAbility
import com.alnovia.sceneengine.home.device.KeyValue
import com.alnovia.sceneengine.home.device.SmartDevStatusInfo
import com.alnovia.sceneengine.home.device.SmartDeviceInfo

class SmartDeviceGetAbility(
    info: SmartAbilityInfo,
    devInfo: SmartDeviceInfo
) : SmartGetAbility(info) {

    init {
        this.devInfo = devInfo
    }

    companion object {
        /**
         * Returns true only when every expected param finds an output with the same key and equal
         * valueInfo, in any order. Example: two params with one found gives 1 != 2, so false. Null
         * or empty outputs give true only for an empty params list (0 == 0).
         */
        fun isParamsEqual(
            params: ArrayList<SmartAbilityValueParams>,
            outputValues: List<KeyValue>?
        ): Boolean {
            var matchCount = 0
            for (param in params) {
                // check is key and value equal
                val matched = outputValues?.firstOrNull {
                    it.key == param.key
                        && it.valueInfo == param.valueInfo
                }
                if (matched != null) {
                    matchCount++
                }
            }
            return matchCount == params.size
        }
    }

    override fun isMatched(params: ArrayList<SmartAbilityValueParams>): Boolean {
        val request = AtomicAbility.Builder()
            .setAbilitySign("get_dev_status")
            .setOperateType("get")
            .addParam(AtomicAbility.AtomicAbilityParam("deviceChannel", devInfo?.devChannel))
            .addParam(AtomicAbility.AtomicAbilityParam("deviceId", devInfo?.devId))
            .build()
        val response = AtomicAbilityManager.getInstance()
            .callAbility(request)
        // No response, no data params, or no "data" key all count as no match.
        if (response == null) {
            logD("response is null")
            return false
        }
        logD("response = ${response.code}, ${response.dataParams}")
        if (response.dataParams.isNullOrEmpty()) {
            return false
        }
        val param = response.dataParams?.firstOrNull { it.key == "data" } ?: return false
        // A JSON parse failure is printed and falls through to false.
        try {
            val devStatusInfo = GsonCache.json.fromJson(param.value, SmartDevStatusInfo::class.java)
            // get ability info
            val data = devStatusInfo?.abilityDataInfos?.firstOrNull {
                it.formalAbilitySign == abilityInfo.formalAbilitySign
            }
            // A status that has no entry for this ability's sign also counts as no match.
            return data?.let {
                isParamsEqual(params, it.abilityOutputValues)
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
