/*
 * Serializable record of one Bluetooth device, with its type defaulting to the CUSTOM type.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.AlphameInfoType
import kotlinx.serialization.Serializable

@Serializable
data class BluetoothDeviceInfo(var type: Int = AlphameInfoType.CUSTOM.type, var mac: String? = null, var name: String? = null)
