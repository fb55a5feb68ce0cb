/*
 * Mutable holder for one picker row, with every field defaulted; logicType starts at the SUBSCRIBE
 * type and sign starts empty.
 */
package com.alnovia.sceneengine.home.ui.picker

import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType

class SmartAbilityPickerData {
    var desc:String? = null
    var icon:String? = null
    var devChannel:String? = null
    var deviceId:String? = null
    var isCanSelect:Boolean = false
    var logicType:Int = SmartAbilityLogicType.SUBSCRIBE.type
    var sign:String = ""
    var name:String? = ""
}
