/*
 * Abstract base for a manager of one device type: it keeps a list of device state callbacks,
 * fetches the user's device list through a repository, and switches enable state across groups of
 * devices. Subclasses supply the type id and the IDeviceControl members that have no default
 * (init, startInitAbilities, getDeviceModelList). bind, unbind, hasBind and checkAbilitySupport
 * simply defer to the interface defaults. Adding, removing and reading callbacks all share this
 * instance's lock.
 */
package com.alnovia.sceneengine.engine.device

import android.app.Activity
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.model.req.GetUserDeviceListReq
import com.alnovia.sceneengine.engine.script.model.resp.GetUserDeviceListResp
import com.alnovia.sceneengine.engine.script.repository.GetUserDeviceListRepository
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "BaseDeviceManager"

abstract class BaseDeviceManager : IDeviceControl {

    /**
     * Copy-on-write, so a caller iterating the list from getDeviceStateCallbackList is not
     * disturbed by later adds or removes.
     */
    private val mDeviceStateCallbacks = CopyOnWriteArrayList<IDeviceStateCallback>()

    abstract fun getDeviceTypeId(): Int

    /**
     * Defaults to the type id; subclasses override it when binding uses a different id.
     */
    open fun getDeviceBindTypeId(): Int {
        return getDeviceTypeId()
    }

    /**
     * Only the error log in getUserDeviceList uses this, so subclasses can label it; the other
     * logs here use the fixed TAG.
     */
    open fun getTag(): String {
        return TAG
    }

    override fun unbind() {
        super.unbind()
    }

    override fun bind(activity: SoftReference<Activity>?) {
        super.bind(activity)
    }

    override fun checkAbilitySupport(
        deviceModel: String,
        deviceId: String,
        abilitySign: String
    ): Boolean {
        return super.checkAbilitySupport(deviceModel, deviceId, abilitySign)
    }

    @Synchronized
    override fun addDeviceStateCallback(callback: IDeviceStateCallback) {
        // Registering a callback that is already present (by equals) does nothing.
        if (!mDeviceStateCallbacks.contains(callback)) {
            Log.d(TAG,"addDeviceStateCallback: $callback")
            mDeviceStateCallbacks.add(callback)
        }
    }

    @Synchronized
    override fun removeDeviceStateCallback(callback: IDeviceStateCallback?) {
        super.removeDeviceStateCallback(callback)
        Log.d(TAG,"removeDeviceStateCallback: $callback")
        mDeviceStateCallbacks.remove(callback)
    }

    @Synchronized
    override fun getDeviceStateCallbackList(): List<IDeviceStateCallback> {
        // Hands back the live list, not a copy, so later adds and removes show through it.
        return mDeviceStateCallbacks
    }

    override fun hasBind(): Boolean {
        return super.hasBind()
    }

    fun getInstance(): BaseDeviceManager {
        // Returns the receiver itself, not a shared singleton.
        return this
    }

    private val mGetUserDeviceListRepository = GetUserDeviceListRepository()

    /**
     * Returns (isError, list): success gives (false, response data), an HTTP error gives (true,
     * null).
     */
    suspend fun getUserDeviceList(getUserDeviceListReq: GetUserDeviceListReq): Pair<Boolean, List<GetUserDeviceListResp>?> {
        var isError = false
        var userDeviceList: List<GetUserDeviceListResp>? = null
        val result = mGetUserDeviceListRepository.getUserDeviceList(getUserDeviceListReq)
        when (result) {
            is HttpResult.Success -> {
                logD(TAG, "userDeviceList ${result.data}")
                userDeviceList = result.data
            }

            is HttpResult.Error -> {
                Log.e(getTag(), "getUserDeviceList failed: $result")
                isError = true
            }
        }
        return isError to userDeviceList
    }

    @Synchronized
    fun setDeviceAllEnable(deviceModelList: List<DeviceModel>, enable: Boolean) {
        // Covers every device in every model, under this manager's lock only, not the models'
        // locks.
        deviceModelList.forEach { it.deviceList.forEach { device -> device.setAllEnable(enable)} }
    }

    @Synchronized
    fun setDeviceEnable(deviceModelList: List<DeviceModel>, enable: Boolean) {
        deviceModelList.forEach { it.deviceList.forEach { device -> device.setEnable(enable)} }
    }

}
