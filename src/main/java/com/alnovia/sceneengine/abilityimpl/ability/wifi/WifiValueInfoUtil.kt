/*
 * Builds the serialized value parameters for a Wi-Fi ability. getWifiValueParamsStr asks
 * getWifiValueParam for the parsed Wi-Fi parameter, whose entries of home or company type get the
 * user's saved Wi-Fi name and mac, then stores it as JSON in the list's effective-value entry and
 * serializes the whole list.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

import kotlinx.coroutines.runBlocking

object WifiValueInfoUtil {

    /**
     * 通过key从valuelist中解析出需要的WifiValueParam对象
     */
    private suspend fun getWifiValueParam(
        key: String,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): WifiValueParam? =
        runBlocking {
            logD("getWifiValueParam key $key paramList $paramList abilityInfo $abilityInfo")
            val wifiValueParam = AbilityParamParser.parserWifiValueParam(key, paramList, abilityInfo)
                ?: return@runBlocking null
            // Entries are changed in place; an entry of another type, or one whose saved Wi-Fi is
            // absent, keeps its parsed name and mac.
            wifiValueParam.value?.forEach {
                // 获取用户设置的家庭wifi信息进行替换wifi类型
                if (it.type == AlphameInfoType.HOME.type) {
                    // The pair's first element becomes the name and its second the mac.
                    AlphaMeManager.getHomeWifi()?.let { wifi ->
                        it.name = wifi.first
                        it.mac = wifi.second
                    }
                }
                // 获取用户设置的公司wifi信息进行替换wifi类型
                if (it.type == AlphameInfoType.COMPANY.type) {
                    AlphaMeManager.getCompanyWifi()?.let { wifi ->
                        it.name = wifi.first
                        it.mac = wifi.second
                    }
                }
            }
            wifiValueParam
        }

    /**
     * 通过key从valuelist中解析出需要的WifiValueParam对象，
     * 并合并用户设置的家庭wifi信息更新value中的wifiInfo.name mac
     */
    suspend fun getWifiValueParamsStr(
        key: String,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): String {
        val wifiValueParam = getWifiValueParam(key, paramList, abilityInfo)
        logD("getWifiValueParamsStr $wifiValueParam")
        // Only the first entry with the effective-value key is overwritten; a null list or one
        // without that entry is serialized unchanged.
        paramList?.find {
            it.key == PerceptionEffectiveAbility.EFFECTIVE_VALUE
        }?.let {
            it.valueInfo = if (wifiValueParam == null) "" else GsonCache.json.toJson(wifiValueParam)
        }
        return GsonCache.json.toJson(paramList)
    }
}
