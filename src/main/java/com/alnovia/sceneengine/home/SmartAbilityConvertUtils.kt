/*
 * Converts ability descriptions between the engine script model (AbilityData, AbilityInfo,
 * CtrParam) and the home smart-ability model, in both directions. Logic types go through paired
 * lookup functions in which unknown codes fall back to the trigger/subscribe side. Parameter lists
 * are copied field by field into new ArrayLists. When converting a parameter to the engine side,
 * the code also finds an AbilityParamConfig by param type and parses the JSON conf string with the
 * shared Gson instance to build an AbilityParam. The object holds no state, so its functions can
 * be called in any order.
 */
package com.alnovia.sceneengine.home

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.AbilityUiCtrInfos
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityParamIoType
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.SmartUiParam
import com.alnovia.sceneengine.home.ability.SmartUiParamChoose
import com.alnovia.sceneengine.home.ability.SmartUiParamConfig
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility

object SmartAbilityConvertUtils {

    /**
     * Finds the first param with a matching key, parses its valueInfo JSON as a NumberValue and
     * compares the parsed value with the given string. The result is false when params is null,
     * the key is absent or the values differ.
     */
    fun isKeyValueEqual(abilityValue: SmartAbilityValue, key: String, value: String): Boolean {
        return abilityValue.params?.find { it.key == key }
            ?.let { GsonCache.json.fromJson(it.valueInfo, NumberValue::class.java) }?.value == value
    }

    /**
     * Any code outside the three engine types becomes SUBSCRIBE, so an unrecognised value is
     * treated as a trigger rather than rejected.
     */
    fun toSmartAbilityType(abilityLogicType: Int): Int {
        return when (abilityLogicType) {
            AbilityLogicType.Trigger.type -> SmartAbilityLogicType.SUBSCRIBE.type
            AbilityLogicType.Effective.type -> SmartAbilityLogicType.GET.type
            AbilityLogicType.Action.type -> SmartAbilityLogicType.SET.type
            else -> SmartAbilityLogicType.SUBSCRIBE.type
        }
    }

    /**
     * Inverts toSmartAbilityType for the three known codes. An unknown smart code becomes Trigger,
     * so a round trip of an unrecognised code does not give back the original.
     */
    fun toOldAbilityType(abilityLogicType: Int): Int {
        return when (abilityLogicType) {
            SmartAbilityLogicType.SUBSCRIBE.type -> AbilityLogicType.Trigger.type
            SmartAbilityLogicType.GET.type -> AbilityLogicType.Effective.type
            SmartAbilityLogicType.SET.type -> AbilityLogicType.Action.type
            else -> AbilityLogicType.Trigger.type
        }
    }

    /**
     * Expects an engine logic type, not a smart one. Only Action gives OUTPUT. Trigger, Effective
     * and any unknown code give INPUT.
     */
    fun toParamIoType(abilityLogicType: Int): Int {
        return when (abilityLogicType) {
            AbilityLogicType.Trigger.type -> SmartAbilityParamIoType.INPUT.type
            AbilityLogicType.Effective.type -> SmartAbilityParamIoType.INPUT.type
            AbilityLogicType.Action.type -> SmartAbilityParamIoType.OUTPUT.type
            else -> SmartAbilityParamIoType.INPUT.type
        }
    }

    /**
     * Builds a smart value from engine data by converting the logic type and copying each param
     * into a new SmartAbilityValueParams.
     */
    fun toAbilityValue(data: AbilityData): SmartAbilityValue {
        return SmartAbilityValue().apply {
            abilityLogicType = toSmartAbilityType(data.abilityLogicType)
            abilityName = data.abilityName
            abilitySign = data.abilitySign
            showText = data.showText
            isValid = data.isValid
            // If params is null or empty, the assignment is skipped and params keeps
            // SmartAbilityValue's own default.
            data.params?.let {
                if (it.isNotEmpty()) {
                    val convertedParams = it.map { param ->
                        SmartAbilityValueParams().apply {
                            key = param.key
                            oper = param.oper
                            valueInfo = param.valueInfo
                            paramType = param.paramType
                        }
                    }
                    params = ArrayList(convertedParams)
                }
            }
        }
    }

    /**
     * Mirrors toAbilityValue: the logic type goes back through toOldAbilityType, and params are
     * copied only when present and non-empty.
     */
    fun toAbilityData(value: SmartAbilityValue): AbilityData {
        return AbilityData().apply {
            abilityLogicType = toOldAbilityType(value.abilityLogicType)
            abilitySign = value.abilitySign
            abilityName = value.abilityName
            showText = value.showText
            isValid = value.isValid
            value.params?.let {
                if (it.isNotEmpty()) {
                    val convertedParams = it.map { param ->
                        AbilityValueParams().apply {
                            key = param.key
                            oper = param.oper
                            valueInfo = param.valueInfo
                            paramType = param.paramType
                        }
                    }
                    params = ArrayList(convertedParams)
                }
            }
        }
    }

    fun toAbilityInfo(info: SmartAbilityInfo): AbilityInfo {
        return AbilityInfo().apply {
            // Reads only the first logic type, so abilityLogicTypes must hold at least one entry.
            abilityLogicType = toOldAbilityType(info.abilityLogicTypes[0])
            abilitySign = info.formalAbilitySign
            abilityName = info.abilityName
            iconUrl = info.iconUrl
            uiCtrInfo = info.uiParamIdentity?.let { AbilityUiCtrInfos(it) }
            descTemplate = info.descTemplate
            info.paramInfos?.let {
                if (it.isNotEmpty()) {
                    // Each param goes through toCtrParam, which uses only that param's first
                    // paramConfs entry.
                    val convertedParams = it.map { param ->
                        toCtrParam(param)
                    }
                    params = ArrayList(convertedParams)
                }
            }
        }
    }

    fun toSmartAbilityInfo(info: AbilityInfo): SmartAbilityInfo {
        return SmartAbilityInfo().apply {
            // The single engine logic type is wrapped in a one-element array, which is what
            // toAbilityInfo reads back at index 0.
            abilityLogicTypes = arrayOf(toSmartAbilityType(info.abilityLogicType))
            abilityName = info.abilityName ?: ""
            formalAbilitySign = info.abilitySign
            iconUrl = info.iconUrl
            uiParamIdentity = info.uiCtrInfo?.uiParamIdentity
            descTemplate = info.descTemplate
            info.params?.let {
                if (it.isNotEmpty()) {
                    val convertedParams = it.map { param ->
                        val confInfo = param.confInfo ?: ""
                        val paramType = param.paramType
                        // The IO type comes from the ability's logic type, not the param's. For
                        // example, every param of an Action ability becomes OUTPUT.
                        val paramIoType = toParamIoType(info.abilityLogicType)
                        // Each param gets exactly one config with a fresh SmartUiParamChoose, and
                        // a null confInfo is stored as an empty string.
                        val paramConf = SmartUiParamConfig(paramIoType, paramType, confInfo, SmartUiParamChoose())
                        SmartUiParam(param.name ?: "", param.key, paramConfs = arrayListOf(paramConf)).apply {
                            uiParamIdentity = param.uiCtrInfo?.uiParamIdentity
                        }
                    }
                    paramInfos = convertedParams
                }
            }
        }
    }

    fun toCtrParam(uiParam: SmartUiParam): CtrParam {
        return CtrParam().apply {
            name = uiParam.name
            key = uiParam.key
            // Only paramConfs[0] is read, so the list must not be empty.
            paramType = uiParam.paramConfs[0].paramType
            confInfo = uiParam.paramConfs[0].confInfo
            uiCtrInfo = uiParam.uiParamIdentity?.let { AbilityUiCtrInfos(it) }
            // If no AbilityParamConfig matches this paramType, abilityParam is left unset and the
            // identity rename below does not run.
            AbilityParamConfig.entries.find { paramType == it.paramType }?.let {
                try {
                    // A null or empty confInfo, or a config whose conf class is EmptyConfParam,
                    // skips JSON parsing.
                    val confParam = if (confInfo.isNullOrEmpty() || it.confClaz == EmptyConfParam::class) {
                        EmptyConfParam()
                    } else {
                        GsonCache.json.fromJson(confInfo, it.confClaz.java)
                    }
                    abilityParam = AbilityParam(it.paramType, key, confParam, it.valueClaz)
                    // Switch pickers are shown as plain switches
                    if (uiCtrInfo?.uiParamIdentity == "SwitchPickerComponent") {
                        // This rename sits after the AbilityParam is built inside the try block,
                        // so it happens only when a config matched and parsing succeeded.
                        uiCtrInfo?.uiParamIdentity = "SwitchComponent"
                    }
                } catch (e: Exception) {
                    // A parse failure is printed and swallowed, and the CtrParam is still returned
                    // without an abilityParam.
                    e.printStackTrace()
                }
            }
        }
    }

    fun toBaseAbility(data: SmartBaseAbility): SimpleBaseAbility {
        // Only abilityInfo is carried over into the engine-side ability.
        return SimpleBaseAbility(toAbilityInfo(data.abilityInfo))
    }
}
