package com.alnovia.sceneengine.home.ability

/**
 * One parameter of a smart-device ability: its name and key, and one config per io direction
 * (input for set abilities, output for get and subscribe ones).
 */
data class SmartUiParam(
    var name: String = "",
    var key: String = "",
    var paramConfs: ArrayList<SmartUiParamConfig> = arrayListOf()
) {
    var uiParamIdentity: String? = null
}
