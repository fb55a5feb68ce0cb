package com.alnovia.sceneengine.abilityimpl.device

import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.DeviceTypeToken
import com.alnovia.sceneengine.engine.script.model.req.GetUserDeviceListReq
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cars bound to the user's account (the auto devices), listed by the scene server under the
 * account token; [mergePayAndAutoModel] joins them with the car keys' vehicles.
 */
object ElsaZaDeviceManager : BaseDeviceManager() {

    private const val TAG = "ElsaZaDeviceManager"

    private val mDeviceModelList = ArrayList<DeviceModel>()
    private var mDeviceListCache: List<SceneDevice>? = null

    override fun getTag(): String = TAG

    override fun getDeviceTypeId(): Int {
        return DeviceType.CAR.deviceTypeId
    }

    override fun getDeviceBindTypeId(): Int {
        return BindDeviceType.CAR.deviceTypeId
    }

    override fun hasBind(): Boolean {
        return AccountManagerImpl.isLoginIn()
    }

    /** Lists the account's cars, one model per car model, and hands them to the callbacks. */
    override fun init() {
        CoroutineScope(Dispatchers.IO).launch {
            val devices = loadDeviceList() ?: emptyList()
            val models = synchronized(this@ElsaZaDeviceManager) {
                mDeviceModelList.clear()
                devices.forEach { device ->
                    val model = mDeviceModelList.find { it.deviceModel == device.deviceModel }
                        ?: DeviceModel(getDeviceTypeId(), device.deviceModel, device).also { mDeviceModelList.add(it) }
                    model.addDevice(BaseDevice(device))
                }
                ArrayList(mDeviceModelList)
            }
            Log.d(TAG, "init: ${models.size} car models")
            getDeviceStateCallbackList().forEach { it.onInit(models, this@ElsaZaDeviceManager) }
        }
    }

    private suspend fun loadDeviceList(): List<SceneDevice>? {
        val token = AccountManagerImpl.getTokenFromCache()
        if (token.isNullOrEmpty()) {
            return null
        }
        val req = GetUserDeviceListReq().apply {
            deviceTypeTokens = arrayListOf(
                DeviceTypeToken(getDeviceTypeId(), ServiceChannelEnum.FLYME.code.toString(), token)
            )
        }
        val (isError, list) = getUserDeviceList(req)
        if (isError) {
            return null
        }
        val devices = list?.filter { it.deviceTypeId == getDeviceTypeId() }
            ?.flatMap { it.devices ?: emptyList() } ?: emptyList()
        devices.forEach { it.deviceTypeId = getDeviceTypeId() }
        mDeviceListCache = devices
        return devices
    }

    /** The cars last listed; listed now when none are cached yet. Null when signed out or the list fails. */
    suspend fun getDeviceListFromCache(): List<SceneDevice>? {
        return mDeviceListCache ?: loadDeviceList()
    }

    /**
     * One model per car model, holding the car-key vehicles (pay) and the account's cars (auto) of
     * that model. A model takes the abilities listed for its type and model; one that has none
     * listed keeps those it has (the car keys' abilities, run through the phone).
     */
    fun mergePayAndAutoModel(
        payModelList: List<DeviceModel>,
        autoModelList: List<DeviceModel>,
        deviceAbilitiesList: List<DeviceAbilities>?
    ): List<DeviceModel> {
        val merged = ArrayList<DeviceModel>()
        (payModelList + autoModelList).forEach { model ->
            val target = merged.find { it.deviceTypeId == model.deviceTypeId && it.deviceModel == model.deviceModel }
            if (target == null) {
                merged.add(model)
            } else {
                model.deviceList.forEach { target.addDevice(it) }
            }
        }
        merged.forEach { model ->
            deviceAbilitiesList?.firstOrNull {
                it.deviceTypeId == model.deviceTypeId && it.deviceModel == model.deviceModel
            }?.let { model.deviceAbilities = it }
        }
        setDeviceAllEnable(merged, true)
        return merged
    }

    @Synchronized
    override fun startInitAbilities(deviceAbilitiesList: List<DeviceAbilities>?): List<DeviceModel> {
        return mergePayAndAutoModel(emptyList(), ArrayList(mDeviceModelList), deviceAbilitiesList)
    }

    @Synchronized
    override fun getDeviceModelList(): List<DeviceModel> {
        return ArrayList(mDeviceModelList)
    }

    override fun unbind() {
        super.unbind()
        synchronized(this) {
            mDeviceModelList.clear()
            mDeviceListCache = null
        }
        getDeviceStateCallbackList().forEach { it.onUnbind(BindDeviceType.CAR) }
    }
}
