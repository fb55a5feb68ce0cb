package com.alnovia.sceneengine.home.ability

/**
 * How a parameter is shown and parsed in one io direction: paramIoType is a
 * [SmartAbilityParamIoType] type, paramType an AbilityParamConfig paramType, confInfo its conf JSON.
 */
data class SmartUiParamConfig(
    var paramIoType: Int = SmartAbilityParamIoType.INPUT.type,
    var paramType: Int = 0,
    var confInfo: String = "",
    var choose: SmartUiParamChoose = SmartUiParamChoose()
)
