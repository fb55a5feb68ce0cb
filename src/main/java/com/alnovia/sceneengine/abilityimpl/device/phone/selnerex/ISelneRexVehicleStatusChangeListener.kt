package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleStatus

interface ISelneRexVehicleStatusChangeListener {
    /**
     * The status may be null, so implementations must handle a missing VehicleStatus.
     */
    fun onStatusChange(vehicleStatus: VehicleStatus?)
}
