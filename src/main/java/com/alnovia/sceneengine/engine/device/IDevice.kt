/*
 * Describes one device: identity fields, an editable name and abilities, sub-devices and an add
 * flag, plus the ability-support members from IAbilitySupport.
 */
package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.ability.IAbilitySupport

interface IDevice: IAbilitySupport {

    val deviceId: String

    val deviceModel: String

    val deviceTypeId: Int

    var deviceName: String

    val deviceBrand: String

    var deviceAbilities: DeviceAbilities

    val subDevice: List<BaseDevice>

    fun addSubDevice(baseDevice: BaseDevice)

    var isCanAdd: Boolean
}
