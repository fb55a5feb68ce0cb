/*
 * Holds the state shared by smart-home abilities: the bound device, the permission strings, a
 * logic type that subclasses overwrite, and whether a device may select the ability.
 */
package com.alnovia.sceneengine.home.ability.base

import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.device.SmartDeviceInfo

open class SmartBaseAbility(val abilityInfo: SmartAbilityInfo) {
    // 私有设备
    var devInfo: SmartDeviceInfo? = null

    // 权限描述
    var permissions: List<String>? = null

    // 能力执行类型
    var abilityLogicType: Int = SmartAbilityLogicType.GET.type

    // 能力是否可以被设备选择
    var isCanSelect: Boolean = true
}
