/*
 * Holds the configured list of Wi-Fi entries for a condition, renders it as display text, and
 * checks whether a reported WifiItem matches any entry. Before each match, HOME and COMPANY
 * entries get their names rewritten in place from AlphaMeManager, so they compare against the
 * currently stored network name.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable

@Serializable
class WifiValueParam : IValueParam {
    /**
     * A null list yields an empty display string and makes isMatch return false for every input.
     */
    var value: ArrayList<WifiItem>? = null

    // 当配置的是家/单位wifi时，需在条件判断时刷新一下对应的家/单位wifi
    private fun updateValueWhenSelectedWifiIsHomeOrCompanyWifi() {
        value?.forEach { wifiItem ->
            logD("updateValueWhenSelectedWifiIsHomeOrCompanyWifi $wifiItem")
            when (wifiItem.type) {
                AlphameInfoType.HOME.type -> {
                    // runBlocking blocks the calling thread until the lookup returns; a null
                    // result keeps the entry's previous name.
                    val homeWifi = runBlocking {
                        AlphaMeManager.getHomeWifi()
                    }
                    homeWifi?.let {
                        wifiItem.name = it.first
                    }
                    logD("homeWifi update name ${wifiItem.name}")
                }

                AlphameInfoType.COMPANY.type -> {
                    val companyWifi = runBlocking {
                        AlphaMeManager.getCompanyWifi()
                    }
                    companyWifi?.let {
                        wifiItem.name = it.first
                    }
                    logD("companyWifi update name ${wifiItem.name}")
                }

                else -> {
                }
            }
        }
    }

    /**
     * HOME and COMPANY entries show a localized label, not their stored name, so the in-place
     * rename never changes this text.
     */
    override fun getShowValue(confParam: IConfParam): String {
        val result = StringBuilder()
        value?.forEach { wifiItem ->
            when (wifiItem.type) {
                AlphameInfoType.HOME.type -> result.append(BaseApplication.appContext.getString(R.string.home) + BaseApplication.appContext.getString(R.string.wifi))

                AlphameInfoType.COMPANY.type -> result.append(BaseApplication.appContext.getString(R.string.company) + BaseApplication.appContext.getString(R.string.wifi))

                else -> result.append(wifiItem.name)
            }
            result.append(" ")
        }
        // trim drops the trailing space, e.g. items HOME and "Cafe" give the home label, the wifi
        // label, then " Cafe".
        return result.toString().trim()
    }


    /**
     * oper is only logged; matching does not use it.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        logD("WifiValueParam isMatch $oper $result")
        return when (result) {
            is WifiItem -> {
                updateValueWhenSelectedWifiIsHomeOrCompanyWifi()
                // MAC equality counts only when the entry has a non-empty MAC, but equal names
                // match even when the MACs differ.
                value?.firstOrNull {
                    (!it.mac.isNullOrEmpty() && it.mac == result.mac)
                            || it.name == result.name
                } != null
            }

            else -> false

        }
    }
}
