/*
 * Keeps each scene's availability in step with login, recommendation and device-binding changes,
 * then starts or shuts scenes down through AbilityManager. init registers one shared scene-data
 * callback with SceneDataManager and RecommendSceneData, plus a device-state callback on three
 * device managers. Those events, and the once-per-day checkDate, all lead into checkMyScenes. It
 * reruns AvaiCheckerManager on each scene and collects the scenes whose enabled state flipped. It
 * writes those back through SceneDataManager.updateScenes, with the shared callback detached
 * during that write.
 */
package com.alnovia.sceneengine.assistant.data.repositories

import com.alnovia.sceneengine.abilityimpl.device.ElsaZaDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.device.IDeviceStateCallback
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData
import com.alnovia.sceneengine.recommend.SceneRecommendManager
import com.tencent.mars.xlog.Log
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "MainActivityRepository"

object MainActivityRepository {

    /**
     * Shared-preferences key holding the last day string seen by dateCheckCanRefresh.
     */
    private const val KEY_DATE = "key_date"
    private const val IS_TEST = false

    /**
     * Registers the callbacks that drive everything else in this object, so it must run before any
     * scene or device event is expected to be handled.
     */
    fun init() {
        SceneDataManager.addSceneDataCallback(
            listOf(SceneDataType.LOGIN, SceneDataType.LOGOUT),
            mSceneDataCallback
        )
        RecommendSceneData.addSceneDataCallback(mSceneDataCallback)

        listOf(
            LiproDeviceManager,
            SelneRexDeviceManager,
            ElsaZaDeviceManager,
        ).forEach {
            it.addDeviceStateCallback(
                object : IDeviceStateCallback {
                    override fun onInit(
                        deviceModelList: List<DeviceModel>,
                        baseDeviceManager: BaseDeviceManager,
                        needSync: Boolean
                    ) {
                        // Only an empty device list from a manager triggers a recheck here; any
                        // non-empty list returns at once.
                        if (deviceModelList.isNotEmpty()) {
                            return
                        }
                        Log.d(TAG, "onInit")
                        // checkMyScenes suspends, so each event launches its own coroutine on the
                        // main dispatcher rather than blocking the callback.
                        CoroutineScope(Dispatchers.Main).launch {
                            val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                            checkMyScenes(SceneDataManager.getScenes(type))
                            // Recommended scenes are first narrowed by SceneRecommendManager, then
                            // checked with no device-type filter.
                            checkMyScenes(SceneRecommendManager.filterRecommendScenes(RecommendSceneData.getAllScenes() ?: ArrayList()))
                        }
                    }

                    override fun onUnbind(bindType: BindDeviceType) {
                        CoroutineScope(Dispatchers.Main).launch {
                            Log.d(TAG, "onUnbind")
                            val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                            // A FLYME_PAY binding is treated as the car device type; every other
                            // binding uses its own deviceTypeId, so only scenes holding a device
                            // of that type are rechecked.
                            val deviceTypeId: Int = if (bindType == BindDeviceType.FLYME_PAY) DeviceType.CAR.deviceTypeId else bindType.deviceTypeId
                            checkMyScenes(SceneDataManager.getScenes(type), deviceTypeId)
                            checkMyScenes(SceneRecommendManager.filterRecommendScenes(RecommendSceneData.getAllScenes() ?: ArrayList()))
                        }
                    }
                }
            )
        }
    }

    fun checkDate() {
        CoroutineScope(Dispatchers.Main).launch {
            val oldDay: String? = AssistantSpUtils.getSpString(KEY_DATE)
            val calendar: Calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based and none of the parts are zero-padded, so the string is
            // just the three numbers joined. This line and the log only trace the values; the
            // decision is made in dateCheckCanRefresh.
            val curDay: String = calendar.get(Calendar.YEAR).toString() + calendar.get(Calendar.MONTH).toString() + calendar.get(Calendar.DATE).toString()
            Log.d(TAG, "checkDate oldDay: $oldDay, curDay: $curDay")

            // dateCheckCanRefresh both compares and saves the day, so only the first call on a new
            // day returns true.
            if (dateCheckCanRefresh()) {
                Log.d(TAG, "checkDate")
                val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                checkMyScenes(SceneDataManager.getScenes(type))
            }
        }
    }

    /**
     * A missing stored value never equals curDay, so the first call ever returns true and stores
     * the day.
     */
    fun dateCheckCanRefresh(): Boolean {
        val oldDay: String? = AssistantSpUtils.getSpString(KEY_DATE)
        val calendar: Calendar = Calendar.getInstance()
        val curDay: String = calendar.get(Calendar.YEAR).toString() + calendar.get(Calendar.MONTH).toString() + calendar.get(Calendar.DATE).toString()
        Log.d(TAG, "checkDate oldDay: $oldDay, curDay: $curDay")

        if (oldDay != curDay) {
            AssistantSpUtils.saveSpString(KEY_DATE, curDay)
            return true
        }
        return false
    }

    /**
     * Both this method and shutdownMyScenes lock on the MainActivityRepository object, so starts
     * and shutdowns never overlap.
     */
    @Synchronized
    fun startMyScenes(scenes: List<SceneDetailInfo>?) {
        AbilityManager.startMyScenes(scenes)
    }

    @Synchronized
    private fun shutdownMyScenes(sceneList: List<SceneDetailInfo>?) {
        AbilityManager.shutdownMyScenes(sceneList)
    }

    /**
     * Returns null when offline or given nothing, otherwise the scenes whose enabled state
     * changed, which may be empty. A non-null deviceTypeId limits the check to scenes with at
     * least one device of that type.
     */
    suspend fun checkMyScenes(allScenes: List<SceneDetailInfo>?, deviceTypeId: Int? = null): List<SceneDetailInfo>? {
        if (!BaseApplication.appContext.isNetworkConnected()) {
            Log.d(TAG, "checkMyScenes isNetworkConnected false")
            return null
        }
        if (allScenes.isNullOrEmpty()) {
            Log.d(TAG, "checkMyScenes allScenes is empty")
            return null
        }

        // Wait until the device list has been loaded
        while (AbilityManager.getDeviceList().isEmpty()) {
            // Polls every two seconds with no limit, so the coroutine stays suspended for as long
            // as the device list is empty.
            delay(2000)
        }

        Log.d(TAG, "checkMyScenes: deviceTypeId: $deviceTypeId")
        val updateSceneList = ArrayList<SceneDetailInfo>()
        for (scene in allScenes) {
            // When a device type is given, a scene with null deviceInfos is skipped as well.
            if (deviceTypeId != null && scene.deviceInfos?.firstOrNull { it.deviceTypeId == deviceTypeId } == null) {
                continue
            }

            val oldResult = scene.isEnabled
            val curResult = AvaiCheckerManager.doSceneCheck(scene)
            // For example, a scene that was enabled but now fails a check is queued for update,
            // has hasShowed cleared and has each failing check logged.
            if (oldResult != curResult.finalResult) {
                updateSceneList.add(scene)
                scene.hasShowed = false
                if (!curResult.finalResult) {
                    val results = curResult.results.filter { !it.result }
                    for (result in results) {
                        val checkType = result.type
                        val fail = result.noPassData
                        Log.w(TAG, "checkMyScenes failed: $checkType, $fail")
                    }
                }
            }
            // Every scene that reaches this point stores its new check result, even when its
            // enabled state did not change.
            scene.setCheckResult(curResult)
        }
        if (updateSceneList.isEmpty()) {
            Log.d(TAG, "checkMyScenes no need to update scene")
            return updateSceneList
        }

        Log.d(TAG, "checkMyScenes updateMyScene")
        // Changed scenes are written to the login or logout list that matches the current account
        // state.
        val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        // The callback is removed before updateScenes and added back after it. If updateScenes
        // notifies registered callbacks, this one is therefore not among them.
        SceneDataManager.removeSceneDataCallback(listOf(SceneDataType.LOGIN, SceneDataType.LOGOUT), mSceneDataCallback)
        RecommendSceneData.removeSceneDataCallback(mSceneDataCallback)
        SceneDataManager.updateScenes(type, updateSceneList)
        SceneDataManager.addSceneDataCallback(listOf(SceneDataType.LOGIN, SceneDataType.LOGOUT), mSceneDataCallback)
        RecommendSceneData.addSceneDataCallback(mSceneDataCallback)
        return updateSceneList
    }

    private val mSceneDataCallback: ISceneDataCallback = object : ISceneDataCallback {
        override fun onDataLoad(scenes: List<SceneDetailInfo>?) {
            Log.d(TAG, "onDataLoad")
            if (scenes.isNullOrEmpty()) {
                Log.w(TAG, "no need to run scene: no data")
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    // Only scenes kept by the recommendation filter are checked and started, and
                    // all of them are started, not only the changed ones.
                    SceneRecommendManager.filterRecommendScenes(scenes).takeIf { it.isNotEmpty() }?.let {
                        Log.d(TAG, "check scenes and start scenes")
                        checkMyScenes(it)
                        startMyScenes(it)
                    }
                }
            }
        }

        override fun onDataAdd(scenes: List<SceneDetailInfo>?) {
            Log.d(TAG, "onDataAdd")
            CoroutineScope(Dispatchers.Main).launch {
                // Added scenes are started even when checkMyScenes returns null because the device
                // is offline.
                checkMyScenes(scenes)
                startMyScenes(scenes)
            }
        }

        override fun onDataUpdate(scenes: List<SceneDetailInfo>?, needAllStart: Boolean) {
            Log.d(TAG, "onDataUpdate")
            CoroutineScope(Dispatchers.Main).launch {
                val updated = checkMyScenes(scenes)
                // needAllStart starts the full list. Otherwise only the changed scenes are
                // started, and that value can be null or empty.
                startMyScenes(if (needAllStart) scenes else updated)
            }
        }

        override fun onDataDelete(isSuccess: Boolean, delSuccList: List<SceneDetailInfo>?) {
            Log.d(TAG, "onDataDelete")
            CoroutineScope(Dispatchers.Main).launch {
                // Only the scenes reported as successfully deleted are shut down.
                shutdownMyScenes(delSuccList)
            }
        }
    }
}
