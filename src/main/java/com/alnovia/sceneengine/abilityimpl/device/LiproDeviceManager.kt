/*
 * Keeps the bound account's devices for the scene engine. init checks LiproAuth for the stored
 * user id, then on an IO coroutine asks the server for that id's devices and groups them by device
 * model in mDeviceModelList. startInitAbilities then attaches abilities to those groups and
 * enables them, while getDeviceModelList hands out copies. The raw device list is cached apart for
 * getDeviceListFromCache. unbind clears the id, observers, groups and cache before telling each
 * callback.
 */
package com.alnovia.sceneengine.abilityimpl.device

import android.app.Activity
import com.alnovia.sceneengine.assistant.usage.LiproUnbindReason
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.DeviceTypeToken
import com.alnovia.sceneengine.engine.script.model.req.GetUserDeviceListReq
import com.meizu.smarthome.auth.LiproAuth
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Lipro smart-home devices of the user: bound through the Lipro app's authorisation (its user id
 * is kept in "lipro_user_id"), listed by the scene server under that id.
 */
object LiproDeviceManager : BaseDeviceManager() {

    private const val TAG = "LiproDeviceManager"
    private const val SP_USER_ID = "lipro_user_id"

    /**
     * Read from preferences once, when the object is first used, and a missing value becomes
     * empty. setMUserId changes only this in-memory copy, while unbind also writes the stored
     * value.
     */
    private var userId: String = AssistantSpUtils.getSpString(SP_USER_ID) ?: ""
    private val mDeviceModelList = ArrayList<DeviceModel>()
    private var mDeviceListCache: List<SceneDevice>? = null
    private val mAuthStateObserver = LiproAuthStateObserver()
    private val mLoginStateObserver = LiproLoginStateObserver()

    /** The Lipro user id, the third token of the Lipro abilities; empty while unbound. */
    val mUserId: String
        get() = userId

    fun setMUserId(id: String) {
        userId = id
    }

    override fun getTag(): String = TAG

    override fun getDeviceTypeId(): Int {
        return DeviceType.LIPRO.deviceTypeId
    }

    override fun hasBind(): Boolean {
        return LiproAuth.isAuthorized(BaseApplication.appContext, userId)
    }

    /**
     * Falls back to the application context when no reference is given or its activity has been
     * collected. The outcome arrives at LiproBindAuthCallback.
     */
    override fun bind(activity: SoftReference<Activity>?) {
        LiproAuth.requestAuth(activity?.get() ?: BaseApplication.appContext, LiproBindAuthCallback())
    }

    fun registerStateObserver() {
        LiproAuth.registerAuthStateObserver(mAuthStateObserver)
        LiproAuth.registerLoginStateObserver(mLoginStateObserver)
    }

    /**
     * Lists the user's Lipro devices (one model per device model) and hands them to the callbacks;
     * unbound, the callbacks get an empty list.
     */
    override fun init() {
        // When unbound, the groups are emptied and the callbacks are told at once on the caller's
        // thread, with no observer registered and no request made.
        if (!hasBind()) {
            Log.d(TAG, "init: not bound")
            synchronized(this) { mDeviceModelList.clear() }
            getDeviceStateCallbackList().forEach { it.onInit(emptyList(), this) }
            return
        }
        registerStateObserver()
        CoroutineScope(Dispatchers.IO).launch {
            val devices = loadDeviceList()
            // A failed request leaves the earlier groups as they were and reports a copy of them,
            // so callbacks see the old data rather than an empty list.
            if (devices == null) {
                getDeviceStateCallbackList().forEach { it.onInit(getDeviceModelList(), this@LiproDeviceManager) }
                return@launch
            }
            // Devices are grouped by deviceModel, and each group is built from its first device.
            // For example, devices A (model m1), B (m2) and C (m1) give two groups: m1 holds A and
            // C, and m2 holds B. The copy is taken inside the lock, so the callbacks iterate it
            // without holding the lock.
            val models = synchronized(this@LiproDeviceManager) {
                mDeviceModelList.clear()
                devices.forEach { device ->
                    val model = mDeviceModelList.find { it.deviceModel == device.deviceModel }
                        ?: DeviceModel(getDeviceTypeId(), device.deviceModel, device).also { mDeviceModelList.add(it) }
                    model.addDevice(BaseDevice(device))
                }
                ArrayList(mDeviceModelList)
            }
            getDeviceStateCallbackList().forEach { it.onInit(models, this@LiproDeviceManager) }
        }
    }

    private suspend fun loadDeviceList(): List<SceneDevice>? {
        val req = GetUserDeviceListReq().apply {
            deviceTypeTokens = arrayListOf(
                DeviceTypeToken(getDeviceTypeId(), ServiceChannelEnum.LIPRO.code.toString(), userId)
            )
        }
        val (isError, list) = getUserDeviceList(req)
        // An error yields null, which callers treat as failure. A successful call with no list
        // yields an empty list instead.
        if (isError) {
            return null
        }
        val devices = list?.filter { it.deviceTypeId == getDeviceTypeId() }
            ?.flatMap { it.devices ?: emptyList() } ?: emptyList()
        // Each device is stamped with this type id and the LIPRO channel code, whatever the server
        // filled in, before it is cached and grouped.
        devices.forEach {
            it.deviceTypeId = getDeviceTypeId()
            it.channelCode = ServiceChannelEnum.LIPRO.code.toString()
        }
        mDeviceListCache = devices
        return devices
    }

    /** The devices last listed; listed now when none are cached yet. Null when unbound or the list fails. */
    suspend fun getDeviceListFromCache(): List<SceneDevice>? {
        // An empty cached list still counts as cached, so only a null cache (first use, or after
        // unbind) triggers a new request.
        if (!hasBind()) {
            return null
        }
        return mDeviceListCache ?: loadDeviceList()
    }

    @Synchronized
    override fun startInitAbilities(deviceAbilitiesList: List<DeviceAbilities>?): List<DeviceModel> {
        // Each group takes the first entry with its type id and model. Groups with no match, or
        // any group when the list is null, keep the abilities they had, and then all groups are
        // enabled.
        mDeviceModelList.forEach { model ->
            deviceAbilitiesList?.firstOrNull {
                it.deviceTypeId == model.deviceTypeId && it.deviceModel == model.deviceModel
            }?.let { model.deviceAbilities = it }
        }
        setDeviceAllEnable(mDeviceModelList, true)
        return ArrayList(mDeviceModelList)
    }

    @Synchronized
    override fun getDeviceModelList(): List<DeviceModel> {
        return ArrayList(mDeviceModelList)
    }

    override fun unbind() {
        // The base class runs first. The callbacks hear of the unbind only after the id, the
        // observers, the groups and the cache are gone.
        super.unbind()
        userId = ""
        AssistantSpUtils.saveSpString(SP_USER_ID, "")
        LiproAuth.unregisterAuthStateObserver(mAuthStateObserver)
        LiproAuth.unregisterLoginStateObserver(mLoginStateObserver)
        synchronized(this) {
            mDeviceModelList.clear()
            mDeviceListCache = null
        }
        getDeviceStateCallbackList().forEach { it.onUnbind(BindDeviceType.LIPRO) }
    }

    fun reportUnbindData(reason: LiproUnbindReason) {
        PhoneUsageStatsProxy.reportData(
            "unbundle_mine_device", "no", mapOf(
                "device" to "lipro",
                "reason_unbundle_lipro" to reason.type.toString()
            )
        )
    }
}
