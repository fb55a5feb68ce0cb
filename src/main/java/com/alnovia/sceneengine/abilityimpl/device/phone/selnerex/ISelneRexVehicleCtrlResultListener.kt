/*
 * Receives a vehicle control outcome: a success flag plus an optional code and message.
 */
package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex

interface ISelneRexVehicleCtrlResultListener {

    /**
     * 车辆操作结果回调
     *
     * @param success 是否成功
     */
    fun onResult(success: Boolean, code: String?, msg: String?)
}
