package com.alnovia.sceneengine.home.ability

/**
 * The parameters of one logic type of an ability (a [SmartAbilityLogicType] type): inputKeys are
 * the keys of its input parameters, in the order they are shown.
 */
data class SmartLogicParams(
    var abilityLogicType: Int = 0,
    var inputKeys: ArrayList<String>? = null
)
