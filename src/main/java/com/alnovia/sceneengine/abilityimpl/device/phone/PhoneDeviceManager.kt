/*
 * Holds the single phone device model for the scene engine and hands it to the registered
 * device-state callbacks. init builds the model once from a descriptor created at object setup.
 * reinit rebuilds it unconditionally, optionally after swapping in a new id, and both notify every
 * callback. startInitAbilities needs one of them to have run first: it attaches the matching
 * abilities, enables the device and marks abilities ready, which initSelneRexAbility checks before
 * answering its listener. Vehicle queries go straight through to SelnerexSDKManager.
 */
package com.alnovia.sceneengine.abilityimpl.device.phone

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.ISelneRexConnectStatusChangeListener
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.tencent.mars.xlog.Log

object PhoneDeviceManager : BaseDeviceManager() {
    private const val TAG = "PhoneDeviceManager"
    private const val DEVICE_NAME = "魅族20"
    /**
     * Unset until init or reinit runs. Checking isInitialized on this property acts as the
     * "already initialized" test in init and getDeviceModelList.
     */
    private lateinit var mDeviceModel: DeviceModel
    /**
     * Set to true by startInitAbilities and never reset in this object. initSelneRexAbility reads
     * it to pick between the ready and not-ready callbacks.
     */
    private var mHasInitDeviceAbilities = false
    private val mSceneDevice: SceneDevice = SceneDevice().apply {
        deviceTypeId = this@PhoneDeviceManager.getDeviceTypeId()
        channelCode = ServiceChannelEnum.FLYME.code.toString()
        deviceModel = SystemPropertyUtils.getModel()
        deviceBrand = SystemPropertyUtils.getBrand()
        // deviceId and crossDevId start from the same value, and reinit(oaid) later overwrites
        // both together.
        deviceId = DeviceIdManager.getDeviceId(BaseApplication.appContext)
        crossDevId = DeviceIdManager.getDeviceId(BaseApplication.appContext)
    }

    fun reinit(oaid: String) {
        mSceneDevice.deviceId = oaid
        mSceneDevice.crossDevId = oaid
        reinit()
    }

    fun reinit() {
        Log.d(TAG, "reinit: forcing re-initialization")
        mDeviceModel = DeviceModel(
            deviceTypeId = getDeviceTypeId(),
            deviceModel = mSceneDevice.deviceModel,
            mSceneDevice
        ).apply {
            addDevice(BaseDevice(device))
        }
        for (callback in getDeviceStateCallbackList()) {
            // The extra true argument distinguishes this forced rebuild from the first-time
            // notification sent by init.
            callback.onInit(listOf(mDeviceModel), this, true)
        }
    }

    override fun getDeviceTypeId(): Int {
        return DeviceType.PHONE.deviceTypeId
    }

    /**
     * 初始化，已初始化过则直接返回
     */
    override fun init() {
        if (::mDeviceModel.isInitialized)
            return
        Log.d(TAG, "deviceId: ${mSceneDevice.deviceId}")
        mDeviceModel = DeviceModel(
            deviceTypeId = getDeviceTypeId(),
            deviceModel = mSceneDevice.deviceModel,
            mSceneDevice
        ).apply {
            addDevice(BaseDevice(device))
        }
        for (callback in getDeviceStateCallbackList()) {
            callback.onInit(listOf(mDeviceModel), this)
        }
    }

    override fun startInitAbilities(deviceAbilitiesList: List<DeviceAbilities>?): List<DeviceModel> {
        synchronized(this) {
            // A match needs both the type id and the model to be equal. For example, a list
            // holding only another model's entry leaves the current abilities untouched, yet the
            // steps below still run.
            val deviceAbilities = deviceAbilitiesList?.firstOrNull {
                it.deviceTypeId == mDeviceModel.deviceTypeId && it.deviceModel == mDeviceModel.deviceModel
            }
            deviceAbilities?.let {
                mDeviceModel.deviceAbilities = it
            }
            mHasInitDeviceAbilities = true
            val deviceModels = listOf(mDeviceModel)
            setDeviceAllEnable(deviceModels, true)
            SmartAbilityManager.init(mDeviceModel.deviceAbilities.allAbilities)
            return deviceModels
        }
    }

    @Synchronized
    override fun getDeviceModelList(): List<DeviceModel> {
        // Callers that ask before init get an empty list instead of an
        // UninitializedPropertyAccessException.
        if (!::mDeviceModel.isInitialized)
            return emptyList()
        return listOf(mDeviceModel)
    }

    fun getSelneRexVehicleList() {
        synchronized(this) {
            SelnerexSDKManager.getVehicleList()
        }
    }

    fun initSelneRexAbility(listener: ISelneRexConnectStatusChangeListener) {
        synchronized(this) {
            Log.d(TAG, "initSelneRex $mHasInitDeviceAbilities")
            if (mHasInitDeviceAbilities) {
                // The listener receives a deep copy rather than the shared descriptor.
                listener.onAbilityReady(mSceneDevice.deepCopy())
            } else {
                listener.onAbilityNotReady()
            }
        }
    }

    /**
     * This call and checkRemoteCtrlCapability delegate without taking the object's lock.
     */
    fun checkVehiclePermission(vin: String?): Boolean? {
        return SelnerexSDKManager.checkVehiclePermission(vin)
    }

    fun checkRemoteCtrlCapability(
        vehicleBrand: String?,
        vehicleOemId: String?,
        vin: String?
    ): List<String>? {
        return SelnerexSDKManager.checkRemoteCtrlCapability(
            vehicleBrand,
            vehicleOemId,
            vin
        )
    }
}
