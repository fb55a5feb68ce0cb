/*
 * Keeps car devices from the SelneRex SDK and publishes them as device models to the scene engine.
 * init registers the connect listener and asks PhoneDeviceManager for the vehicle list. The
 * listener's onInit keeps the vehicles that pass the permission check and fires bind or unbind
 * callbacks. It then either republishes the existing models or asks PhoneDeviceManager to
 * initialise abilities, and onAbilityReady builds the models from those vehicles. Shared lists are
 * guarded by the object's own monitor, the same one the @Synchronized methods use.
 */
package com.alnovia.sceneengine.abilityimpl.device

import android.app.Activity
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.ISelneRexConnectStatusChangeListener
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleInfo
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.ListUtils
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.device.IDeviceStateCallback
import com.alnovia.sceneengine.engine.script.BoundDeviceManager
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SelneRexDeviceManager : BaseDeviceManager() {

    private const val TAG = "SelneRexDeviceManager"

    /**
     * One DeviceModel per distinct vehicleModel string, each holding one BaseDevice per VIN,
     * rebuilt in onAbilityReady. getDeviceModelList returns this list directly, so callers share
     * it.
     */
    internal val mSelnerexDeviceModelList = ArrayList<DeviceModel>()
    /**
     * Filled only by mAutoCallback, which replaces the whole list with ElsaZaDeviceManager's
     * latest models on each onInit.
     */
    private var mElsaZaDeviceModelList = ArrayList<DeviceModel>()
    internal var mPreCheckedVehicleList = ArrayList<VehicleInfo>()
    /**
     * Vehicles from the latest onInit that passed checkVehiclePermission; onAbilityReady builds
     * devices only from these.
     */
    internal var mCurrentCheckedVehicleList = ArrayList<VehicleInfo>()
    /**
     * Command ids per VIN. An empty entry counts as missing, so that vehicle is queried again on
     * the next onAbilityReady, and checkAbilitySupport treats it as supporting every ability.
     */
    private var mRemoteCmdIdMap = ConcurrentHashMap<String, List<String>>()
    private var isBind = true

    private val mAutoCallback: IDeviceStateCallback = object : IDeviceStateCallback {
        override fun onInit(
            deviceModelList: List<DeviceModel>,
            baseDeviceManager: BaseDeviceManager,
            needSync: Boolean
        ) {
            // Same monitor as the @Synchronized methods, so startInitAbilities never merges a
            // half-replaced list.
            synchronized(SelneRexDeviceManager) {
                Log.d(TAG, "onInit auto: ${deviceModelList.size}")
                mElsaZaDeviceModelList.clear()
                mElsaZaDeviceModelList.addAll(deviceModelList)
            }
        }
    }

    init {
        // Runs when the object is first initialised, so ElsaZa models are collected before init()
        // registers the SelneRex listener.
        ElsaZaDeviceManager.addDeviceStateCallback(mAutoCallback)
    }

    private val mSelneRexConnectStatusChangeListener = object : ISelneRexConnectStatusChangeListener {
        override fun onAbilityNotReady() {
            Log.d(TAG, "initSelneRex onDisconnect")
            // Retries on an IO coroutine after 2000 ms. Under the lock, initSelneRexAbility
            // returns early if the list is unchanged and models exist; otherwise it re-initialises
            // with this same listener.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    delay(2000)
                    synchronized(SelneRexDeviceManager) {
                        initSelneRexAbility()
                    }
                }
        }

        override fun onAbilityReady(phoneSceneDevice: SceneDevice) {
            synchronized(SelneRexDeviceManager) {
                // Models are rebuilt from scratch because the current vehicle list may have gained
                // or lost vehicles since the last build.
                mSelnerexDeviceModelList.clear()
                for (info in mCurrentCheckedVehicleList) {
                    // The VIN becomes the device id and the vehicle model becomes the grouping
                    // key, so a vehicle missing either is logged and skipped.
                    if (!info.vin.isNullOrEmpty() && !info.vehicleModel.isNullOrEmpty()) {
                        val sceneDevice = SceneDevice().apply {
                            this.deviceTypeId = this@SelneRexDeviceManager.getDeviceTypeId()
                            this.channelCode = ServiceChannelEnum.FLYME.code.toString()
                            this.deviceModel = info.vehicleModel!!
                            this.deviceId = info.vin!!
                            this.crossDevId = phoneSceneDevice.deviceId
                            this.deviceName = info.vehicleName ?: ""
                            this.deviceBrand = info.vehicleBrand ?: ""
                        }
                        // Capability is queried only when no non-empty list is cached for this
                        // VIN.
                        if (mRemoteCmdIdMap[info.vin!!].isNullOrEmpty()) {
                            val cmdIds = ArrayList<String>().apply {
                                val checkRemoteCmdIdList: List<String>? =
                                    PhoneDeviceManager.checkRemoteCtrlCapability(
                                        info.vehicleBrand,
                                        info.vehicleOemId,
                                        info.vin
                                    )
                                if (checkRemoteCmdIdList != null) {
                                    Log.d(
                                        TAG,
                                        "info.vin: ${info.vin}, cmdId size: ${checkRemoteCmdIdList.size} can action"
                                    )
                                    addAll(checkRemoteCmdIdList)
                                    // CAR_STATUS_EFFECTIVE is appended only when ids came back, so
                                    // 3 returned ids store 4 entries. A null or empty result
                                    // stores an empty list.
                                    if (checkRemoteCmdIdList.isNotEmpty()) {
                                        add(Constant.VehicleCtrCmdId.CAR_STATUS_EFFECTIVE.cmdId)
                                    }
                                }
                            }
                            mRemoteCmdIdMap[info.vin!!] = cmdIds
                        }
                        var deviceModel: DeviceModel? =
                            mSelnerexDeviceModelList.find { it.deviceModel == info.vehicleModel }
                        if (deviceModel == null) {
                            deviceModel = DeviceModel(
                                sceneDevice.deviceTypeId,
                                info.vehicleModel!!,
                                sceneDevice
                            )
                        }
                        deviceModel.addDevice(BaseDevice(sceneDevice))
                        // A model found by the search above is already in the list, so only new
                        // models are added.
                        if (!mSelnerexDeviceModelList.contains(deviceModel)) {
                            mSelnerexDeviceModelList.add(deviceModel)
                        }
                    } else {
                        Log.d(
                            TAG,
                            "Vehicle cannot init, vin: ${info.vin}, vehicleModel: ${info.vehicleModel}"
                        )
                        continue
                    }
                }
                // Finds the abilities for the phone's device type configured as the car type;
                // every one of them is set to execute on the phone device. If none is found, no
                // onInit callback fires, but the snapshot and car keys are still updated.
                val deviceAbilityList: DeviceAbilities? = AbilityManager.getDeviceAbilitiesList().find {
                    it.deviceTypeId == phoneSceneDevice.deviceTypeId && it.cfgDeviceTypeId == getDeviceTypeId()
                }
                deviceAbilityList?.let { abilities: DeviceAbilities ->
                    abilities.allAbilities.forEach {
                        it.mRealExecuteDevice = phoneSceneDevice
                    }
                    for (deviceModel in mSelnerexDeviceModelList) {
                        deviceModel.deviceAbilities = abilities
                    }
                    for (callback in getDeviceStateCallbackList()) {
                        callback.onInit(mSelnerexDeviceModelList, this@SelneRexDeviceManager, false)
                    }
                }
                // Snapshot used by onInit and initSelneRexAbility to skip re-initialising when the
                // vehicle list is unchanged.
                mPreCheckedVehicleList.clear()
                mPreCheckedVehicleList.addAll(mCurrentCheckedVehicleList)

                // Car keys are refreshed from the rebuilt models; onDisconnect passes null
                // instead.
                BoundDeviceManager.updateCarKeys(mSelnerexDeviceModelList)
            }
        }

        override fun onDisconnect() {
            Log.d(TAG, "getSelneRexVehicleList onDisconnect")
            BoundDeviceManager.updateCarKeys(null)
        }

        override fun onInit(vehicleList: List<VehicleInfo>) {

            // Runs on an IO coroutine because every vehicle needs its own checkVehiclePermission
            // call.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    synchronized(SelneRexDeviceManager) {
                        Log.d(TAG, "onInit vehicleList： ${vehicleList.size}")
                        val itemList = ArrayList<VehicleInfo>()
                        vehicleList.forEach {
                            if (PhoneDeviceManager.checkVehiclePermission(it.vin) == true) {
                                itemList.add(it)
                            }
                        }
                        // isBind is only raised here, never lowered; only unbind lowers it.
                        if (itemList.isNotEmpty()) {
                            isBind = true
                        }
                        // 更新绑定状态，倘若权限被取消，则取消绑定
                        for (callback in getDeviceStateCallbackList()) {
                            // onBind fires when any vehicle is permitted. onUnbind fires when none
                            // is permitted but the previous list had vehicles. Nothing fires when
                            // both are empty.
                            if (itemList.isNotEmpty()) {
                                callback.onBind(BindDeviceType.FLYME_PAY, true, null)
                            } else if (!mCurrentCheckedVehicleList.isNullOrEmpty() && itemList.isNullOrEmpty()) {
                                callback.onUnbind(BindDeviceType.FLYME_PAY)
                            }
                        }
                        // The previous list is replaced only after the callbacks, because the
                        // onUnbind decision reads it.
                        mCurrentCheckedVehicleList.clear()
                        mCurrentCheckedVehicleList.addAll(itemList)
                        // When the vehicles are unchanged and models already exist, it republishes
                        // the current models and car keys and skips SDK initialisation.
                        if (ListUtils.listEqual(
                                mCurrentCheckedVehicleList,
                                mPreCheckedVehicleList
                            ) && mSelnerexDeviceModelList.isNotEmpty()
                        ) {
                            Log.d(
                                TAG,
                                "no not need init flyme pay: ${mCurrentCheckedVehicleList.size}"
                            )
                            BoundDeviceManager.updateCarKeys(mSelnerexDeviceModelList)
                            for (callback in getDeviceStateCallbackList()) {
                                callback.onInit(
                                    mSelnerexDeviceModelList,
                                    this@SelneRexDeviceManager,
                                    false
                                )
                            }
                            return@launch
                        }
                        initSelneRexAbility()
                    }
                }

        }

    }


    /**
     * Callers hold the SelneRexDeviceManager lock. The unchanged-list check is repeated here
     * because the retry path reaches this method without going through onInit.
     */
    internal fun initSelneRexAbility() {
        if (ListUtils.listEqual(
                mCurrentCheckedVehicleList,
                mPreCheckedVehicleList
            ) && mSelnerexDeviceModelList.isNotEmpty()
        ) {
            Log.d(TAG, "no not need init flyme pay: ${mCurrentCheckedVehicleList.size}")
            return
        }
        PhoneDeviceManager.initSelneRexAbility(mSelneRexConnectStatusChangeListener)
    }

    override fun bind(activity: SoftReference<Activity>?) {
        PhoneDeviceManager.getSelneRexVehicleList()
    }

    override fun init() {
        // The listener is registered before the vehicle list is requested, so it is already in
        // place when the request's results arrive.
        SelnerexSDKManager.addConnectStatusChangeListener(mSelneRexConnectStatusChangeListener)
        bind()
    }

    @Synchronized
    override fun startInitAbilities(deviceAbilitiesList: List<DeviceAbilities>?): List<DeviceModel> {
        // Under the object monitor, so neither onInit nor onAbilityReady can rebuild a list
        // mid-merge.
        return ElsaZaDeviceManager.mergePayAndAutoModel(
            mSelnerexDeviceModelList,
            mElsaZaDeviceModelList,
            deviceAbilitiesList
        )
    }

    override fun checkAbilitySupport(
        deviceModel: String,
        deviceId: String,
        abilitySign: String
    ): Boolean {
        // No known command ids for this vehicle: treat every ability as supported
        return mRemoteCmdIdMap[deviceId]
            ?.takeIf { it.isNotEmpty() }
            ?.let { cmdIds ->
                cmdIds.forEach { cmdId ->
                    Constant.VehicleCtrCmdId.values()
                        .find { vehicleCtrCmdId -> vehicleCtrCmdId.cmdId == cmdId }?.let {
                            if (it.abilitySignList?.contains(abilitySign) == true) {
                                Log.d(TAG, "checkAbilitySupport success: ${abilitySign}")
                                return true
                            }
                        }
                }
                false
            }
            ?: true
    }

    override fun getDeviceBindTypeId(): Int {
        return BindDeviceType.FLYME_PAY.deviceTypeId
    }

    override fun getDeviceTypeId(): Int {
        return DeviceType.CAR.deviceTypeId
    }

    @Synchronized
    override fun getDeviceModelList(): List<DeviceModel> {
        // isBind is only cleared by unbind. After that this returns an empty list even though the
        // model list is kept, until permitted vehicles are reported again.
        if (!isBind) {
            return emptyList<DeviceModel>()
        }
        return mSelnerexDeviceModelList
    }

    @Synchronized
    fun getCurrentVehicleList(): List<VehicleInfo> {
        return mCurrentCheckedVehicleList
    }

    override fun hasBind(): Boolean {
        // Always reports bound; the effective state is carried by isBind in getDeviceModelList.
        return true
    }

    override fun unbind() {
        super.unbind()

        PhoneUsageStatsProxy.reportData(
            "unbundle_mine_device", "no", mapOf(
                "device" to "car_key",
                "reason_unbundle_lipro" to "0"
            )
        )

        // Listeners are told about the unbind before any state is cleared.
        for (deviceStateCallback in getDeviceStateCallbackList()) {
            deviceStateCallback.onUnbind(BindDeviceType.FLYME_PAY)
        }
        // Cleared outside the lock, before the lists are emptied.
        isBind = false
        synchronized(SelneRexDeviceManager) {

            // Emptying both lists and the command-id cache makes later vehicle lists compare
            // against an empty snapshot. mSelnerexDeviceModelList is not cleared here.
            mCurrentCheckedVehicleList.clear()
            mPreCheckedVehicleList.clear()
            mRemoteCmdIdMap.clear()

        }
        // Removes the car keys, the same call onDisconnect makes.
        BoundDeviceManager.updateCarKeys(null)
    }


}
