/*
 * Mutable vehicle record whose fields all start null, except remoteController, which starts at 0.
 * Equality and hashing use only vin and vehicleModel. Two records that differ in name, key or id
 * therefore still count as equal, and a set or map keeps just one of them.
 */
package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model

import java.util.Objects

class VehicleInfo {
    var vehicleNumber: String? = null
    var vehicleCode: String? = null
    var vehicleName: String? = null
    var vin: String? = null
    var keyType: String? = null
    var vehicleModel: String? = null
    var vehicleOemId: String? = null
    var vehicleBrand: String? = null
    var vehicleId: String? = null
    var vehicleEnergyType: String? = null

    var keyName: String?=null

    var remoteController
            = 0

    override fun equals(other: Any?): Boolean {
        if (other is VehicleInfo) {
            return vin == other.vin && vehicleModel == other.vehicleModel
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(vin, vehicleModel)
    }
}
