/*
 * Contract for a device-type manager. Only init, startInitAbilities and getDeviceModelList must be
 * implemented; the rest default to doing nothing, reporting not bound, returning a fresh empty
 * callback list, or treating every ability as supported.
 */
package com.alnovia.sceneengine.engine.device

import android.app.Activity
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import java.lang.ref.SoftReference

interface IDeviceControl {

    fun init()

    fun unbind() { }

    fun startInitAbilities(deviceAbilitiesList: List<DeviceAbilities>?): List<DeviceModel>

    fun bind(activity: SoftReference<Activity>? = null) { }

    fun hasBind(): Boolean {
        return false
    }

    fun getDeviceStateCallbackList(): List<IDeviceStateCallback> {
        return ArrayList()
    }

    fun checkAbilitySupport(
        deviceModel: String,
        deviceId: String,
        abilitySign: String
    ): Boolean {
        return true
    }

    fun addDeviceStateCallback(callback: IDeviceStateCallback) { }

    fun removeDeviceStateCallback(callback: IDeviceStateCallback?) { }

    fun getDeviceModelList(): List<DeviceModel>
}
