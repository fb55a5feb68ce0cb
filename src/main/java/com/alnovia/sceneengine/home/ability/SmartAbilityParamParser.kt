/*
 * Turns a list of keyed value entries into typed ability parameter values for a SmartBaseAbility.
 * Each public parser finds the entry with the requested key. The private parserValue pair then
 * picks the ability's matching parameter config, takes the value class from that config's
 * paramType, and decodes the entry's valueInfo JSON with the cached Gson instance. The public
 * methods keep the result only if it has the type they expect. Otherwise they return null, as they
 * also do for a missing key, an unmatched config or a failed conversion.
 */
package com.alnovia.sceneengine.home.ability

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility

import kotlinx.coroutines.coroutineScope

object SmartAbilityParamParser {
    /**
     * Accepts either a NumberValue or a StringValue and converts its value to Int. Any other value
     * type gives null. If the conversion throws, the exception is printed and the method falls
     * through to return null.
     */
    fun parserIntValue(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): Int? {
        val value = parserValue(key, valueParams, baseAbility)
        value?.let {
            if (it is NumberValue) {
                try {
                    return it.value?.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else if (it is StringValue){
                try {
                    return it.value?.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    /**
     * Only a StringValue counts, so a NumberValue stored under the same key yields null rather
     * than its text.
     */
    fun parserStringValue(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): String? {
        val value = parserValue(key, valueParams, baseAbility)
        value?.let {
            if (it is StringValue) {
                try {
                    return it.value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    /**
     * Only the first entry with a matching key is used and later duplicates are ignored. A missing
     * key returns null before the ability's config is read.
     */
    private fun parserValue(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): IValueParam? {
        //先取出key对应的数据
        val params = valueParams.find { it.key == key } ?: return null
        return parserValue(params, baseAbility)
    }

    private fun parserValue(
        valueParams: SmartAbilityValueParams,
        baseAbility: SmartBaseAbility
    ): IValueParam? {
        //取出key
        val paramInfos = baseAbility.abilityInfo.paramInfos ?: return null
        // A key match does not end the loop. If that paramInfo has no suitable conf, or its
        // paramType is unknown to AbilityParamConfig, the loop goes on to any later paramInfo with
        // the same key.
        for (paramInfo in paramInfos) {
            if (paramInfo.key == valueParams.key) {
                //只能有一个，决定了值的类型
                val matchedConf =
                    if (baseAbility.abilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type || baseAbility.abilityLogicType == SmartAbilityLogicType.GET.type) {
                        // SUBSCRIBE and GET abilities use the first conf that takes input (INPUT
                        // or IN_OUT). Every other logic type uses the first conf that produces
                        // output (OUTPUT or IN_OUT).
                        paramInfo.paramConfs.find { it.paramIoType == SmartAbilityParamIoType.INPUT.type || it.paramIoType == SmartAbilityParamIoType.IN_OUT.type }
                    } else {
                        paramInfo.paramConfs.find { it.paramIoType == SmartAbilityParamIoType.OUTPUT.type || it.paramIoType == SmartAbilityParamIoType.IN_OUT.type }
                    }

                matchedConf?.let { paramConf ->
                    val paramConfig = AbilityParamConfig.entries.find { it.paramType == paramConf.paramType }
                    paramConfig?.let {
                        // valueInfo is decoded as JSON into the Java class of the config's
                        // valueClaz. A Gson parse exception is not caught here or in the public
                        // parsers.
                        return GsonCache.json.fromJson(valueParams.valueInfo, it.valueClaz.javaObjectType)
                    }
                }
            }
        }
        return null
    }

    /**
     * 解析dateRepeat，默认返回null
     */
    fun parserDateRepeatValueParam(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): DateRepeatValueParam? {
        val value = parserValue(key, valueParams, baseAbility)
        value?.let {
            if (it is DateRepeatValueParam) {
                try {
                    return it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    /**
     * 解析TimeValueParam
     */
    fun parserTimeValueParam(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): TimeValueParam? {
        val value = parserValue(key, valueParams, baseAbility)
        value?.let {
            if (it is TimeValueParam) {
                try {
                    return it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }
    /**
     * Unlike the other parsers, this one accepts a null list and returns null for it.
     */
    fun parserLocationValueParam(
        key: String,
        valueParams: MutableList<SmartAbilityValueParams>?,
        baseAbility: SmartBaseAbility
    ): LocationValueParam? {
        if (valueParams == null) {
            return null
        }
        val value = parserValue(key, valueParams, baseAbility)
        value?.let {
            if(it is LocationValueParam){
                try {
                    return it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }
    /**
     * Only the first location in the parsed list is used, and an empty list gives null. Ordinary
     * locations are returned as parsed. For home or company types, the location AlphaMeManager
     * returns for that type is used instead, with its type set to the requested type, or null if
     * the lookup finds nothing.
     */
    suspend fun getLocationValue(
        key: String,
        paramList: MutableList<SmartAbilityValueParams>,
        baseAbility: SmartBaseAbility
    ): LocationValue? {
        return coroutineScope {
            val valueParam =
                parserLocationValueParam(key, paramList, baseAbility)
            val location = valueParam?.value?.firstOrNull()
            if (location == null) null else if (location.type != LocationInfoType.LOCATION_HOME.type && location.type != LocationInfoType.LOCATION_COMPANY.type) {
                location
            } else {
                AlphaMeManager.getLocationValue(location.type)?.also {
                    it.type = location.type
                }
            }
        }
    }
}
