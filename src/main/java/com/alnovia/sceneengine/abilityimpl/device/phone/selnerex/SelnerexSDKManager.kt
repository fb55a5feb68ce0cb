/*
 * Wraps the vehicle SDK singleton as a process-wide bridge. The init block starts the SDK and
 * registers one long-lived callback that turns the SDK's replies and pushes into calls on this
 * object's listener lists and result map. getVehicleList fetches the vehicle list, which is cached
 * in mVehicleInfoList, and each cached entry is then enriched by a follow-up detail request. Every
 * control command and status query finds its vehicle in that cache by VIN, so nothing is sent for
 * a VIN until a list reply has added it. Control results come back matched by a reqId key, status
 * queries use self-removing one-shot listeners, and the capability and permission checks block the
 * caller on a temporary extra callback with a timeout.
 */
package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleInfo
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleStatus
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sdk.dck.FlymeDckSdk
import com.alnovia.sdk.dck.IDckSdkCallback
import com.alnovia.sdk.dck.bean.CheckPermissionReq
import com.alnovia.sdk.dck.bean.DckResp
import com.alnovia.sdk.dck.bean.GetVehicleInfoReq
import com.alnovia.sdk.dck.bean.GetVehicleInfoResp
import com.alnovia.sdk.dck.bean.GetVehicleListReq
import com.alnovia.sdk.dck.bean.GetVehicleStatusReq
import com.alnovia.sdk.dck.bean.RemoteCtrlCapabilitiesReq
import com.alnovia.sdk.dck.bean.RemoteCtrlCapability
import com.alnovia.sdk.dck.bean.RemoteCtrlCmd
import com.alnovia.sdk.dck.bean.RemoteCtrlReq
import com.alnovia.sdk.dck.bean.RemoteCtrlResp
import com.alnovia.sdk.dck.bean.UspVehicle
import com.alnovia.sdk.dck.bean.UspVehicleStatus
import com.tencent.mars.xlog.Log
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object SelnerexSDKManager {
    private const val TAG = "FlyemepaySDKManager"
    private const val CHECK_PERMISSION_CMD = "checkPermission"
    private const val CHECK_REMOTE_CAPABILITY_CMD = "checkRemoteCapability"
    private const val GET_VEHICLE_LIST_CMD = "getVehicleList"
    /**
     * Cache of the vehicles from the latest list reply. It is rebuilt by
     * onQueryVehicleListComplete and read by every VIN lookup. Rebuilds and lookups lock on the
     * list object itself.
     */
    private val mVehicleInfoList = arrayListOf<VehicleInfo>()
    /**
     * Listeners for status pushed by the service. This is a plain list, so onStatusChange
     * implementations must not add or remove status listeners while a push is being delivered;
     * ArrayList iteration would throw ConcurrentModificationException.
     */
    private val mStatusListenerList = mutableListOf<ISelneRexVehicleStatusChangeListener>()
    /**
     * One-shot listeners waiting for a queried status. A copy-on-write list lets a listener remove
     * itself while a result is being delivered and lets IO coroutines add listeners at the same
     * time.
     */
    private val mQueryStatusListenerList: MutableList<ISelneRexVehicleStatusChangeListener> =
        CopyOnWriteArrayList()
    /**
     * Maps each sent control request's reqId to the wrapper that reports its result. Entries are
     * added just before sending and removed once the matching reply has been handled.
     */
    private val mRemoteCtrlResultCallbackMap: MutableMap<String, ISelneRexVehicleCtrlResultListener> =
        Collections.synchronizedMap(mutableMapOf())
    /**
     * Receives list-ready (onInit) and disconnect notifications. Add and remove go through the
     * methods below, which keep entries unique.
     */
    private var mConnectStatusChangeListenerList = CopyOnWriteArrayList<ISelneRexConnectStatusChangeListener>()

    init {
        // Runs once, the first time this object is touched. Every later SDK call in this object
        // relies on this initialisation having happened.
        FlymeDckSdk.getInstance().onCreate(BaseApplication.appContext, false)
        // The single permanent callback for list, detail, status and control replies. The
        // capability and permission checks register their own short-lived callbacks next to it.
        FlymeDckSdk.getInstance().addCallback(object : IDckSdkCallback {
            /**
             * 连接断开
             */
            override fun onDckServiceDied() {
                // Only the connect listeners are told. Pending control callbacks and query
                // listeners stay registered.
                mConnectStatusChangeListenerList.forEach { it.onDisconnect() }
            }

            /**
             * 车辆信息更新回调
             */
            override fun onQueryVehicleInfoComplete(resp: DckResp<GetVehicleInfoResp>?) {
                Log.d(TAG, "onQueryVehicleInfoComplete")
                // A null response or null data ends the handler here, so the cached entry keeps
                // its current values.
                val getVehicleInfoResp: GetVehicleInfoResp = resp?.data ?: return
                Log.d(
                    TAG,
                    "onQueryVehicleInfoComplete vehicleName: ${getVehicleInfoResp.vehicleName}"
                )
                // Detail replies are matched to cached entries by VIN. A reply whose VIN is no
                // longer cached, for example after a newer list reply replaced the cache, is
                // dropped.
                val vehicle = mVehicleInfoList.firstOrNull { it.vin == getVehicleInfoResp.vin }
                vehicle?.let {
                    // The name is only replaced when non-empty, so the model name set as a default
                    // when the list was built survives an empty detail name. The other three
                    // fields are overwritten even when empty.
                    if (getVehicleInfoResp.vehicleName.isNotEmpty()) {
                        it.vehicleName = getVehicleInfoResp.vehicleName
                    }
                    it.vehicleNumber = getVehicleInfoResp.vehicleNumber
                    it.vehicleCode = getVehicleInfoResp.vehicleCode
                    it.vehicleEnergyType = getVehicleInfoResp.vehicleEnergyType
                }
            }

            /**
             * 车辆列表更新回调
             */
            override fun onQueryVehicleListComplete(getVehicleListResp: DckResp<ArrayList<UspVehicle>>?) {
                Log.d(TAG, "onQueryVehicleListComplete ")
                synchronized(mVehicleInfoList) {
                // The cache is replaced wholesale. A null response or null data leaves it empty,
                // and listeners are then given an empty list.
                mVehicleInfoList.clear()
                getVehicleListResp?.data?.forEach { vehicle ->
                    Log.d(TAG, "onQueryVehicleListComplete UspVehicle item = $vehicle")
                    // Skips entries without a usable VIN. For a null VIN, null != false is true,
                    // so the entry is skipped. For "" the check gives true != false, also skipped.
                    // For "V1" it gives false != false, so the entry is kept.
                    if (vehicle.getVin()?.isEmpty() != false) {
                        Log.d(
                            TAG,
                            "Vehicle cannot init, vin: ${vehicle.getVin()}, vehicleModel: ${vehicle.getVehicleModel()}"
                        )
                        return@forEach
                    }
                    val vehicleInfo = VehicleInfo()
                    vehicleInfo.keyName = vehicle.getKeyName()
                    vehicleInfo.keyType = vehicle.getKeyType()
                    vehicleInfo.remoteController = vehicle.getRemoteController()
                    vehicleInfo.vehicleBrand = vehicle.getVehicleBrand()
                    vehicleInfo.vehicleId = vehicle.getVehicleId()
                    vehicleInfo.vehicleOemId = vehicle.getVehicleOemId()
                    vehicleInfo.vin = vehicle.getVin()
                    vehicleInfo.vehicleModel = vehicle.getVehicleModel()
                    Log.e(
                        TAG,
                        "onQueryVehicleListComplete " +
                                "UspVehicle item keyName = ${vehicle.getKeyName()}" +
                                "; keyType = ${vehicle.getKeyType()}" +
                                "; vehicleBrand = ${vehicle.getVehicleBrand()}" +
                                "; vehicleId = ${vehicle.getVehicleId()}" +
                                "; vehicleOemId = ${vehicle.getVehicleOemId()}" +
                                "; vin = ${vehicle.getVin()}" +
                                "; vehicleModel = ${vehicle.getVehicleModel()};"
                    )
                    // Default display name until the detail reply at onQueryVehicleInfoComplete
                    // supplies a non-empty name.
                    vehicleInfo.vehicleName = vehicleInfo.vehicleModel
                    mVehicleInfoList.add(vehicleInfo)
                }
                }
                // One IO coroutine per cached vehicle asks for its details. The replies arrive
                // later in onQueryVehicleInfoComplete and update the entries in place.
                for (vehicle in mVehicleInfoList) {
                    CoroutineScope(Dispatchers.IO).launch {
                        FlymeDckSdk.getInstance().getVehicleInfo(
                            GetVehicleInfoReq.create(
                                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin
                            ).setFlymeToken(AccountManagerImpl.getTokenFromCache())
                        )
                    }
                }
                // Listeners receive the cache list itself, not a copy, and they receive it before
                // any detail reply has come back. Names can therefore still be models here and
                // change afterwards.
                mConnectStatusChangeListenerList.forEach { it.onInit(mVehicleInfoList) }
            }

            /**
             * 查询车辆状况结果回调
             */
            override fun onQueryVehicleStatusComplete(getVehicleStatusResp: DckResp<UspVehicleStatus>?) {
                Log.d(TAG, "onVehicleStatusChange: $getVehicleStatusResp")
                val vehicleStatusRes = getVehicleStatusResp?.data
                // The failure path also goes to every waiting query listener, so a pending
                // getVehicleStatusAsync call still completes instead of waiting forever.
                if (getVehicleStatusResp == null || vehicleStatusRes == null) {
                    // 查询车辆状态失败，返回空状态
                    mQueryStatusListenerList.toList().forEach { it.onStatusChange(VehicleStatus()) }
                    return
                }
                // Same conversion as the push path, so query results and pushed updates have one
                // shape.
                val vehicleStatus = initVehicleStatus(vehicleStatusRes)
                Log.d(TAG, "onVehicleStatusChange: $vehicleStatus")
                // 监听者会在回调中移除自身，遍历副本
                mQueryStatusListenerList.toList().forEach { it.onStatusChange(vehicleStatus) }
            }

            /**
             * 车辆控制结果回调
             */
            override fun onVehicleControlResp(vehicleCmdRes: DckResp<RemoteCtrlResp>?) {
                Log.d(
                    TAG,
                    "onVehicleControlResp: $vehicleCmdRes, reqId: ${vehicleCmdRes?.reqId}, isSuccess: ${vehicleCmdRes?.isSuccess}, resultCode: ${vehicleCmdRes?.resultCode}, resultMsg: ${vehicleCmdRes?.resultMsg}"
                )
                // A null reply is ignored. If no callback is registered under the reply's reqId,
                // nothing is reported, but the removal below still runs.
                vehicleCmdRes?.let {
                    val callback = mRemoteCtrlResultCallbackMap[vehicleCmdRes.reqId]
                    callback?.onResult(
                        vehicleCmdRes.isSuccess,
                        vehicleCmdRes.resultCode,
                        vehicleCmdRes.resultMsg
                    )
                    // Removing after the call means each reqId is answered at most once. A
                    // repeated reply with the same reqId finds no entry.
                    removeCtrlResultCallback(vehicleCmdRes.reqId)
                }
            }

            /**
             * 车辆状态变化回调（状态变化时主动推送）
             */
            override fun onVehicleStatusChange(vehicleStatusRes: UspVehicleStatus?) {
                Log.d(TAG, "onVehicleStatusChange: $vehicleStatusRes")
                // Pushed updates go to every status listener with no VIN filtering. Listeners must
                // check vehicleStatus.vin themselves if they track one vehicle.
                vehicleStatusRes?.let {
                    val vehicleStatus = initVehicleStatus(vehicleStatusRes)
                    mStatusListenerList.forEach { it.onStatusChange(vehicleStatus) }
                }
            }
        })
    }

    /**
     * 添加控车指令结果回调
     */
    internal fun addCtrlResultCallback(reqId: String, callback: ISelneRexVehicleCtrlResultListener) {
        // A second registration under the same reqId replaces the first. See getReqId for when two
        // requests can share an id.
        mRemoteCtrlResultCallbackMap[reqId] = callback
    }

    /**
     * 添加查询状态结果监听，查询完后移除
     */
    internal fun addQueryStatusListener(listener: ISelneRexVehicleStatusChangeListener) {
        // Uniqueness is by equals, so adding the same listener object twice still yields one
        // notification per result.
        if (!mQueryStatusListenerList.contains(listener)) {
            mQueryStatusListenerList.add(listener)
        }
    }

    /**
     * 控车指令下发
     */
    private fun controlVehicle(
        req: RemoteCtrlReq,
        callback: ISelneRexVehicleCtrlResultListener? = null
    ) = runBlocking {
        // The reqId is overwritten here, whatever the caller set. For commandId
        // "ac_steering_heat", command "start" and a clock of 12345 ms, it becomes
        // "ac_steering_heat_start_12345".
        req.reqId = getReqId(req.commandId, req.command)
        Log.d(TAG, "reqId: ${req.reqId}")
        // The wrapper is registered before the request goes out, so a reply that arrives during
        // the send already finds its entry. Every control method in this object passes no
        // callback, so their results are only logged.
        addCtrlResultCallback(req.reqId, object : ISelneRexVehicleCtrlResultListener {
            override fun onResult(isSuccess: Boolean, resultCode: String?, resultMsg: String?) {
                Log.d(
                    TAG,
                    "onResult reqId: ${req.reqId}, $isSuccess, $resultCode, $resultMsg"
                )
                callback?.onResult(isSuccess, resultCode, resultMsg)
            }
        })
        // The cached account token is attached at send time. runBlocking does not wait for the
        // result, which arrives later through onVehicleControlResp.
        FlymeDckSdk.getInstance().controlVehicle(
            req.setFlymeToken(AccountManagerImpl.getTokenFromCache())
        )
    }

    /**
     * Joins the command id, the command and the current milliseconds with underscores. A null cmd
     * appears as the text null. An empty cmdId gives ids like "_getVehicleList_12345". Two
     * requests with the same cmdId and cmd in the same millisecond get equal ids.
     */
    internal fun getReqId(cmdId: String, cmd: String?): String {
        return "${cmdId}_${cmd}_${System.currentTimeMillis()}"
    }

    /**
     * 获取车辆状态
     */
    internal fun getVehicleStatusAsync(
        deviceId: String,
        listener: ISelneRexVehicleStatusChangeListener
    ) {
        Log.d(TAG, "getVehicleStatusAsync")
        // Returns at once. Lookup, registration and sending happen on an IO coroutine, and the
        // result reaches the listener from whichever thread delivers it.
        CoroutineScope(Dispatchers.IO).launch {
            // Locked lookup, so a concurrent list rebuild cannot be seen half-finished.
            val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
            if (vehicle != null) {
                val vin = deviceId
                // One-shot listener that stamps the requested VIN on the next result for that vehicle,
                // including the empty status sent on failure, and then removes itself. It is added
                // before the query, since the service may answer within the request call.
                addQueryStatusListener(object : ISelneRexVehicleStatusChangeListener {
                    override fun onStatusChange(vehicleStatus: VehicleStatus) {
                        Log.d(TAG, "getVehicleStatusAsync，onStatusChange")
                        // Example: a listener waiting for "A" ignores a status for "B" and stays
                        // registered, while a status with an empty VIN is stamped "A" and
                        // delivered. Two pending requests for the same VIN are both satisfied by
                        // one reply.
                        if (!vehicleStatus.vin.isNullOrEmpty() && vehicleStatus.vin != vin) return
                        vehicleStatus.vin = vin
                        listener.onStatusChange(vehicleStatus)
                        // Removal happens after forwarding. Dispatch iterates a copy, so removing
                        // during the callback does not affect the current loop.
                        removeQueryStatusListener(this)
                    }
                })
                // The query uses the cached brand, OEM id and VIN, plus the current token. The
                // answer comes back in onQueryVehicleStatusComplete.
                FlymeDckSdk.getInstance().queryVehicleStatus(
                    GetVehicleStatusReq.create(
                        vehicle.vehicleBrand,
                        vehicle.vehicleOemId,
                        vehicle.vin
                    )
                        .setFlymeToken(AccountManagerImpl.getTokenFromCache())
                )
            } else {
                // An unknown VIN gets an empty status right away and no SDK request is made.
                listener.onStatusChange(VehicleStatus())
            }
        }
    }

    /**
     * 将UspVehicleStatus转换为VehicleStatus
     */
    private fun initVehicleStatus(getVehicleStatusResp: UspVehicleStatus): VehicleStatus {
        // Builds a fresh object on each call, copying fields one by one, so every listener in a
        // dispatch loop gets the same instance.
        val vehicleStatus = VehicleStatus()
        vehicleStatus.vin = getVehicleStatusResp.getVin()
        vehicleStatus.updateTime = getVehicleStatusResp.getUpdateTime()
        vehicleStatus.chargeLevelPct = getVehicleStatusResp.getChargeLevelPct()
        // The fuel level percentage is stored in oliLevelPct.
        vehicleStatus.oliLevelPct = getVehicleStatusResp.getFuelLevelPct()
        vehicleStatus.doorLockStatusDriver = getVehicleStatusResp.getDoorLockStatusDriver()
        vehicleStatus.doorLockStatusPassenger = getVehicleStatusResp.getDoorLockStatusPassenger()
        vehicleStatus.drvHeatSts = getVehicleStatusResp.getDrvHeatSts()
        vehicleStatus.drvVentSts = getVehicleStatusResp.getDrvVentSts()
        vehicleStatus.passHeatingSts = getVehicleStatusResp.getPassHeatingSts()
        vehicleStatus.passVentSts = getVehicleStatusResp.getPassVentSts()
        vehicleStatus.interiorTemp = getVehicleStatusResp.getInteriorTemp()
        vehicleStatus.marsCoordinates = getVehicleStatusResp.getMarsCoordinates()
        vehicleStatus.latitude = getVehicleStatusResp.getLatitude()
        vehicleStatus.longitude = getVehicleStatusResp.getLongitude()
        vehicleStatus.altitude = getVehicleStatusResp.getAltitude()
        vehicleStatus.localTime = getVehicleStatusResp.getLocalTime()
        vehicleStatus.oilDistanceToEmpty = getVehicleStatusResp.getOilDistanceToEmpty()
        vehicleStatus.batteryDistanceToEmpty = getVehicleStatusResp.getBatteryDistanceToEmpty()
        vehicleStatus.parkStatus = getVehicleStatusResp.getParkStatus()
        vehicleStatus.parkTime = getVehicleStatusResp.getParkTime()
        vehicleStatus.preClimateActive = getVehicleStatusResp.getPreClimateActive()
        vehicleStatus.steerWhlHeatgAvlSts = getVehicleStatusResp.getSteerWhlHeatgAvlSts()
        vehicleStatus.trunkLockStatus = getVehicleStatusResp.getTrunkLockStatus()
        vehicleStatus.winPosDriver = getVehicleStatusResp.getWinPosDriver()
        vehicleStatus.winPosPassenger = getVehicleStatusResp.getWinPosPassenger()
        vehicleStatus.isPluggedIn = getVehicleStatusResp.getIsPluggedIn()
        vehicleStatus.disChargeConnectStatus = getVehicleStatusResp.getDisChargeConnectStatus()
        vehicleStatus.chargerState = getVehicleStatusResp.getChargerState()
        vehicleStatus.timeToFullyCharged = getVehicleStatusResp.getTimeToFullyCharged()
        return vehicleStatus
    }

    /**
     * 移除控车指令结果回调
     */
    private fun removeCtrlResultCallback(reqId: String) {
        // Called after a result is delivered. A missing key is a no-op.
        mRemoteCtrlResultCallbackMap.remove(reqId)
    }

    /**
     * 移除查询状态结果回调
     */
    internal fun removeQueryStatusListener(listener: ISelneRexVehicleStatusChangeListener) {
        // Called by one-shot listeners from inside dispatch. This works with the copy-on-write
        // list.
        mQueryStatusListenerList.remove(listener)
    }

    /**
     * 请求获取车辆列表
     */
    private fun requestVehicleList() {
        // Fire-and-forget on a new IO scope. The reply arrives in onQueryVehicleListComplete,
        // which rebuilds the cache and notifies connect listeners.
        CoroutineScope(Dispatchers.IO).launch {
            val req = GetVehicleListReq.create(null)
            req.setFlymeToken<GetVehicleListReq>(AccountManagerImpl.getTokenFromCache())
            // With an empty command id, this yields ids like "_getVehicleList_12345".
            req.setReqId(getReqId("", GET_VEHICLE_LIST_CMD))
            FlymeDckSdk.getInstance().getVehicleList(req)
        }
    }

    /**
     * 添加连接状态变化监听
     */
    fun addConnectStatusChangeListener(listener: ISelneRexConnectStatusChangeListener) {
        // Keeps listeners unique, so a repeated add does not cause double onInit or onDisconnect
        // calls.
        if (!mConnectStatusChangeListenerList.contains(listener)) {
            mConnectStatusChangeListenerList.add(listener)
        }
    }

    /**
     * 添加车辆状态变化监听
     */
    fun addStatusListener(listener: ISelneRexVehicleStatusChangeListener) {
        // Same uniqueness rule as the other add methods, by equals.
        if (!mStatusListenerList.contains(listener)) {
            mStatusListenerList.add(listener)
        }
    }

    /**
     * 查询车辆远控功能列表
     */
    fun checkRemoteCtrlCapability(
        vehicleBrand: String?,
        vehicleOemId: String?,
        vin: String?
    ): List<String>? {
        Log.d(TAG, "queryRemoteCapability = $vehicleBrand")
        // Blocks the calling thread until a capability reply arrives or 5000 ms pass. On timeout,
        // withTimeout throws TimeoutCancellationException out of this call.
        return runBlocking {
            // A null or empty VIN returns an empty list without any request, while a failed or
            // empty reply returns null. Callers can tell the two cases apart.
            if (vin?.isEmpty() != false) {
                return@runBlocking listOf<String>()
            }
            val req = RemoteCtrlCapabilitiesReq.create(vehicleBrand, vehicleOemId, vin)
            req.setFlymeToken<RemoteCtrlCapabilitiesReq>(AccountManagerImpl.getTokenFromCache())
            req.setReqId(getReqId("", CHECK_REMOTE_CAPABILITY_CMD))
            // Cancellation by the timeout triggers invokeOnCancellation below, so the temporary
            // callback does not outlive the call.
            withTimeout(5000) {
                suspendCancellableCoroutine<List<String>?> { continuation ->
                    val callback = object : IDckSdkCallback {
                        /**
                         * 查询远控功能列表回调
                         */
                        override fun onQueryRemoteCapabilityResp(resp: DckResp<ArrayList<RemoteCtrlCapability>>?) {
                            Log.d(
                                TAG,
                                "queryRemoteCapability res = ${resp?.isSuccess}, ${resp?.data?.size}"
                            )
                            // Unregisters on the first capability reply. The reply's reqId is not
                            // compared, so whichever capability reply is delivered first completes
                            // this call.
                            FlymeDckSdk.getInstance().removeCallback(this)
                            // Only a successful reply with a non-empty list counts. A successful
                            // but empty list also leads to null.
                            val data =
                                if (resp?.isSuccess == true && resp.data?.isNotEmpty() == true) resp else null
                            if (data != null) {
                                val commandIds = arrayListOf<String>()
                                data.data.forEach {
                                    // Keeps only non-null, non-empty ids. Data with commandIds
                                    // "a", "" and null yields ["a"].
                                    if (it.commandId?.isEmpty() == false) {
                                        Log.d(
                                            TAG,
                                            "queryRemoteCapability res = ${it.commandId}}"
                                        )
                                        commandIds.add(it.commandId)
                                    }
                                }
                                continuation.resume(commandIds)
                            } else {
                                continuation.resume(null)
                            }
                        }
                    }
                    // The callback is registered before the request is sent, so a reply delivered
                    // during the send is not missed.
                    FlymeDckSdk.getInstance().addCallback(callback)
                    continuation.invokeOnCancellation { FlymeDckSdk.getInstance().removeCallback(callback) }
                    FlymeDckSdk.getInstance().queryRemoteCapability(req)
                }
            }

        }
    }

    /**
     * 校验车辆权限
     */
    fun checkVehiclePermission(vin: String?): Boolean? {
        Log.d(TAG, "checkVehiclePermission = $vin")
        // Blocks the caller for up to 5000 ms. A timeout surfaces as TimeoutCancellationException
        // thrown from this call.
        return runBlocking {
            // A null or empty VIN answers false without contacting the service.
            if (vin?.isEmpty() != false) {
                return@runBlocking false
            }
            // The request names this app's package together with the VIN.
            val req = CheckPermissionReq.create(BaseApplication.appContext.packageName, vin)
            req.setFlymeToken<CheckPermissionReq>(AccountManagerImpl.getTokenFromCache())
            val reqId = getReqId("", CHECK_PERMISSION_CMD)
            req.setReqId(reqId)
            withTimeout(5000) {
                suspendCancellableCoroutine { continuation ->
                    val callback = object : IDckSdkCallback {

                        /**
                         * 校验车辆权限回调
                         */
                        override fun onCheckPermissionResp(resp: DckResp<Boolean>?) {
                            Log.d(
                                TAG,
                                "checkPermissionGranted, res = ${resp?.isSuccess}, ${resp?.data}"
                            )
                            // A reply to another check, told apart by its reqId, is left to that
                            // check's callback.
                            if (!resp?.reqId.isNullOrEmpty() && resp?.reqId != reqId) return
                            // A reply with an empty or missing reqId is accepted by this check.
                            FlymeDckSdk.getInstance().removeCallback(this)
                            // Only data equal to true grants permission. A null reply, null data
                            // or false all give false.
                            continuation.resume(resp?.data == true)
                        }
                    }
                    FlymeDckSdk.getInstance().addCallback(callback)
                    continuation.invokeOnCancellation { FlymeDckSdk.getInstance().removeCallback(callback) }
                    FlymeDckSdk.getInstance().checkPermissionGranted(req)
                }
            }
        }
    }

    /**
     * 控车指令，发动机启动
     */
    fun controlEngineStart(deviceId: String, toStart: Boolean) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        // An unknown VIN is silently ignored: nothing is sent and no result is reported. The same
        // holds for every control method below.
        if (vehicle != null) {
            Log.d(TAG, "createRES = $toStart")
            val req = RemoteCtrlReq.createRES(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toStart
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，落锁/解锁
     */
    fun controlLock(deviceId: String, toUnlock: Boolean) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createLock = $toUnlock")
            // toUnlock is passed straight to the factory.
            val req = RemoteCtrlReq.createLock(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toUnlock
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，寻车
     */
    fun controlRHL(deviceId: String) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createRHL")
            val req = RemoteCtrlReq.createRHL(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, 3
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，座椅加热
     */
    fun controlSeatHeat(deviceId: String, pos: String, toOpen: Boolean, level: String) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createSeatsHeat = $toOpen, $pos, $level")
            val req = RemoteCtrlReq.createSeatsHeat(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toOpen, pos
            )
            // Sets the level on the parameter created by the factory. If the factory made no
            // "level" parameter, the level is dropped.
            req.commandParameters.firstOrNull { it.key == "level" }?.value = level
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，座椅通风
     */
    fun controlSeatVent(deviceId: String, pos: String, toOpen: Boolean, level: String) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createSeatsVent = $toOpen, $pos, $level")
            val req = RemoteCtrlReq.createSeatsVent(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toOpen, pos
            )
            // Same level handling as seat heating: the level is only set if the factory created
            // such a parameter.
            req.commandParameters.firstOrNull { it.key == "level" }?.value = level
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，方向盘加热
     */
    fun controlSteeringHeat(deviceId: String, value: Int) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "SteeringHeart = $value")
            // Built by hand instead of through a factory, so the command id, command and
            // parameters are all set here.
            val req = RemoteCtrlReq(vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin)
            req.commandId = "ac_steering_heat"
            // 方向盘加热
            req.command = if (value > 0) {
                "start"
            } else {
                "stop"
            }
            req.commandParameters = arrayListOf(
                RemoteCtrlCmd.CommandParameter("level", value.toString()),
                RemoteCtrlCmd.CommandParameter("duration", "18")
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，空调温度调节
     */
    fun controlTemperature(deviceId: String, toOpen: Boolean, tempValue: String) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createRCETemp = $toOpen, $tempValue")
            // tempValue is passed on as given; no range or format check happens here.
            val req = RemoteCtrlReq.createRCETemp(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toOpen, tempValue
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，尾箱开合
     */
    fun controlTrunk(deviceId: String, isOpen: Boolean) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createTrunk = $isOpen")
            // isOpen is passed straight to the factory.
            val req = RemoteCtrlReq.createTrunk(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, isOpen
            )
            controlVehicle(req)
        }
    }

    /**
     * 控车指令，车窗开合
     */
    fun controlWindow(deviceId: String, toOpen: Boolean) {
        val vehicle = synchronized(mVehicleInfoList) { mVehicleInfoList.firstOrNull { it.vin == deviceId } }
        if (vehicle != null) {
            Log.d(TAG, "createWindow = $toOpen")
            // toOpen is passed straight to the factory.
            val req = RemoteCtrlReq.createWindow(
                vehicle.vehicleBrand, vehicle.vehicleOemId, vehicle.vin, toOpen
            )
            controlVehicle(req)
        }
    }

    /**
     * 获取车辆列表
     */
    fun getVehicleList() {
        Log.d(TAG, "getVehicleList")
        val token = AccountManagerImpl.getTokenFromCache()
        // Without a cached token, connect listeners are told onDisconnect and no request is made,
        // so the cache stays as it was.
        if (token.isNullOrEmpty()) {
            Log.d(TAG, "Not login yet, please login first")
            mConnectStatusChangeListenerList.forEach { it.onDisconnect() }
            return
        }
        requestVehicleList()
    }

    /**
     * 从缓存中获取车辆列表信息
     */
    fun getVehicleListFromCache(listener: ISelneRexConnectStatusChangeListener) {
        Log.d(TAG, "getVehicleList from cache")
        // Answers synchronously with the live cache. Before any list reply this is empty, and it
        // can change later when a list or detail reply arrives.
        listener.onInit(mVehicleInfoList)
    }

    /**
     * Blocking form of getVehicleStatusAsync that waits up to 10000 ms for one status. An unknown
     * VIN yields an empty status at once. On timeout, TimeoutCancellationException is thrown, and
     * the one-shot listener stays registered until a reply for that VIN arrives.
     */
    fun getVehicleStatus(deviceId: String): VehicleStatus {
        Log.d(TAG, "getVehicleStatus")
        return runBlocking {
            withTimeout(10000) {
                suspendCancellableCoroutine { continuation ->
                    getVehicleStatusAsync(deviceId, object : ISelneRexVehicleStatusChangeListener {
                        override fun onStatusChange(vehicleStatus: VehicleStatus) {
                            // The first status accepted by the one-shot listener completes the
                            // wait. That listener removes itself afterwards, so this is resumed at
                            // most once.
                            continuation.resume(vehicleStatus)
                        }
                    })
                }
            }
        }
    }

    /**
     * 移除连接状态变化监听
     */
    fun removeConnectStatusChangeListener(listener: ISelneRexConnectStatusChangeListener) {
        // A listener that was never added is a no-op.
        mConnectStatusChangeListenerList.remove(listener)
    }

    /**
     * 移除车辆状态变化监听
     */
    fun removeStatusListener(listener: ISelneRexVehicleStatusChangeListener) {
        // Takes effect for the next push. Do not call this from inside onStatusChange during a
        // push.
        mStatusListenerList.remove(listener)
    }
}
