/*
 * Keeps a process-wide cache of recommended scene page data that is fetched from the cloud for the
 * current set of devices, and pushes that data to registered callbacks. The public loadAllScenes()
 * starts newLoadScenes(false) on an IO coroutine. newLoadScenes builds the device list from
 * AbilityManager and continues only when that list has a phone-type device. The private
 * loadAllScenes then calls the repository when forced, when nothing is cached, or when
 * needRefresh() finds the cache incomplete or the devices changed. The device keys of each request
 * are kept in mLastReqSceneDevices so that later calls can compare against them.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import android.util.Log

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.SceneListReq
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.RecommendPageDataRepository

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RecommendBannerSceneData {

    private const val TAG = "RecommendBannerSceneData"

    internal var mRecommendSceneData: RecommendPageDataResp? = null

    private var mSceneList: CopyOnWriteArrayList<SceneDetailInfo> = CopyOnWriteArrayList()
    internal var mSceneDataCallbackList: CopyOnWriteArrayList<ISceneDataCallback> = CopyOnWriteArrayList()

    private val mDataRepository: RecommendPageDataRepository by lazy {
        RecommendPageDataRepository()
    }

    /**
     * Holds the keys of the devices sent in the last request, in the toDeviceCacheList format;
     * every access synchronizes on this list itself.
     */
    internal val mLastReqSceneDevices = arrayListOf<String>()

    @Synchronized
    private fun getLocalScenes(): CopyOnWriteArrayList<SceneDetailInfo> {
        return mSceneList
    }

    /**
     * When logged out, only the first phone-type device is sent. When logged in, each supported
     * device is sent, but a device matching both the LIPRO type and the LIPRO channel is replaced
     * by copies of its sub-devices. Returns an empty list when AbilityManager reports no devices.
     */
    private fun getSceneDeviceList(): ArrayList<SceneDevice> {
        val deviceList = arrayListOf<SceneDevice>()

        val abilities = AbilityManager.getDeviceList()
        if (abilities.isEmpty()) {
            return deviceList
        }

        if (!AccountManagerImpl.isLoginIn()) {
            // 如果没有登录，查找手机设备
            abilities.firstOrNull {
                it.device.deviceTypeId == DeviceType.PHONE.deviceTypeId
            }?.let {
                deviceList.add(it.device.deepCopy())
            }

            return deviceList
        }

        val realDevices = abilities.filter { it.isSupport }

        for (baseDevice in realDevices) {
            if (baseDevice.device.deviceTypeId == DeviceType.LIPRO.deviceTypeId
                && baseDevice.device.channelCode == ServiceChannelEnum.LIPRO.code.toString()) {
                for (subDeviceData in baseDevice.subDevice) {
                    deviceList.add(subDeviceData.device.deepCopy())
                }
            } else {
                deviceList.add(baseDevice.device.deepCopy())
            }
        }

        return deviceList
    }

    internal fun toDeviceCacheList(allDeviceList: List<SceneDevice>): ArrayList<String> {
        val targetList = ArrayList<String>()

        for (device in allDeviceList) {
            // Joins type id and device id with a dollar sign, so type 3 with id "a1" gives "3$a1".
            targetList.add("" + device.deviceTypeId + "$" + device.deviceId)
        }

        return targetList
    }

    // 加载设备绑定的所有场景
     fun loadAllScenes() {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "loadAllRecommendScenes")
            newLoadScenes(false)
        }
    }

    private suspend fun loadAllScenes(deviceList: ArrayList<SceneDevice>, force: Boolean) {
        withContext(Dispatchers.IO) {

            Log.d(TAG, "loadAllRecommendScenes from cloud, force = $force, lastDevice = ${synchronized(mLastReqSceneDevices) { mLastReqSceneDevices.toString() }}")

            // The fetch is skipped only when it is not forced and the cache is complete and was
            // loaded for the same devices.
            if (force || mRecommendSceneData == null || needRefresh()) {

                // The keys are recorded before the request, so after a failed request they already
                // match the current devices; the null cache alone then triggers the next reload.
                synchronized(mLastReqSceneDevices) {
                    mLastReqSceneDevices.clear()
                    mLastReqSceneDevices.addAll(toDeviceCacheList(deviceList))
                }

                val request = SceneListReq(deviceList)

                val result = mDataRepository.loadRecommendScenes(request)

                if (result is HttpResult.Success) {

                    Log.d(TAG, "loadAllRecommendScenes: data = ${result.data}")

                    synchronized(this@RecommendBannerSceneData) {
                        mRecommendSceneData = result.data
                        mRecommendSceneData?.sort()
                    }

                } else {
                    // Clearing the cache on failure makes the next call fetch again and sends null
                    // to the callbacks.
                    mRecommendSceneData = null
                }

                mSceneDataCallbackList.forEach {
                    it.onRecommendScenes(mRecommendSceneData)
                }
            } else {
                Log.d(TAG, "loadAllRecommendScenes: no need")
            }
        }
    }

    fun addSceneDataCallback(callback: ISceneDataCallback) {
        if (!mSceneDataCallbackList.contains(callback)) {
            mSceneDataCallbackList.add(callback)
        }
    }

    fun removeSceneDataCallback(callback: ISceneDataCallback) {
        mSceneDataCallbackList.remove(callback)
    }

    /**
     * Sends the currently cached data to every callback again, then returns a new list copied from
     * the local scenes, so callers can change it without touching the cache.
     */
    fun getAllScenes(): ArrayList<SceneDetailInfo> {

        // 获取一次场景列表
        mSceneDataCallbackList.forEach {
            it.onRecommendScenes(mRecommendSceneData)
        }

        val sceneList = arrayListOf<SceneDetailInfo>()
        sceneList.addAll(getLocalScenes())

        return sceneList
    }

    fun getRecommendSceneData(): RecommendPageDataResp? {
        return mRecommendSceneData
    }

    suspend fun getSceneDetail(id: String?): SceneDetailInfo? {
        val result = mDataRepository.loadSceneDetail(id)

        return if (result is HttpResult.Success) {
            result.data
        } else {
            null
        }
    }

    fun needRefresh(): Boolean {
        val recommendScene = mRecommendSceneData ?: return true

        // An empty banner or scene list counts as stale, even after a successful load.
        if (recommendScene.banners.isNullOrEmpty()) {
            return true
        }

        if (recommendScene.scenes.isNullOrEmpty()) {
            return true
        }

        // Compares by size and then by membership, so order does not matter: [1$a, 2$b] against
        // [2$b, 1$a] needs no refresh, but adding, removing or replacing a device returns true.
        val deviceCacheList = toDeviceCacheList(getSceneDeviceList())
        synchronized(mLastReqSceneDevices) {
            if (deviceCacheList.size != mLastReqSceneDevices.size) {
                return true
            }

            for (cacheDevice in deviceCacheList) {
                if (!mLastReqSceneDevices.contains(cacheDevice)) {
                    return true
                }
            }
        }

        return false
    }

    suspend fun newLoadScenes(force: Boolean) {
        val sceneDeviceList = getSceneDeviceList()
        Log.d(TAG, "loadRecommendScenes, ${sceneDeviceList.size}")

        // Without a phone-type device nothing is requested and no callback is notified.
        if (sceneDeviceList.isNotEmpty()) {
            // 查找手机
            val phone = sceneDeviceList.firstOrNull {
                it.deviceTypeId == DeviceType.PHONE.deviceTypeId
            }

            if (null != phone) {
                loadAllScenes(sceneDeviceList, force)
                return
            }

        }

        Log.d(TAG, "loadRecommendScenes, devices empty or no phone, return")
    }


}
