package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleStatus

interface ISelneRexVehicleStatusChangeListener {
    /**
     * A failed query reports an empty VehicleStatus.
     */
    fun onStatusChange(vehicleStatus: VehicleStatus)
}
