package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.remote.RemoteAbilityDataCacheManager
import com.alnovia.sceneengine.engine.extension.loadExtension
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.LogicPack
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.elsaza.sse.scene.engine.sdk.SceneEngineApplication
import com.elsaza.sse.scene.engine.sdk.script.ScriptBuilder
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceCachePool
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceInfo
import com.tencent.mars.xlog.Log

/**
 * Runs the scenes' scripts in the scene engine SDK: one engine application for the app, one
 * Siddhi runtime per script (named "sceneId_scriptId"). A script that another device executes is
 * not run here; this device's triggers are subscribed for it instead.
 */
object SceneEngineManager {

    private const val TAG = "SceneEngineManager"
    private const val OUTER_TOPIC = "scene_engine_outer"

    private var mSceneEngineApp: SceneEngineApplication? = null

    @Synchronized
    fun create() {
        if (mSceneEngineApp != null) return
        val context = BaseApplication.appContext
        // The SDK finds the app's log, track, file, caller, HTTP client and action receiver through
        // the service files of this class loader.
        mSceneEngineApp = SceneEngineApplication.createSceneEngineApplication(
            context.packageName, OUTER_TOPIC, SceneEngineManager::class.java.classLoader
        ).also { it.appHolder.siddhiManager.loadExtension() }
        Log.i(TAG, "scene engine created")
    }

    private fun isRunHere(exeDevType: Int) =
        exeDevType == AbilityManager.getCurrentDevice().deviceTypeId

    @Synchronized
    fun createScriptRunTimeAndStart(
        sceneId: String, name: String?, scriptId: String, siddhi: String?, actionNum: Int,
        deviceInfos: ArrayList<SceneDevice>, exeDevType: Int, logicPack: LogicPack?
    ): Boolean {
        if (!isRunHere(exeDevType)) {
            return logicPack != null && RemoteAbilityDataCacheManager.subscribeLocalTriggerEvent(
                sceneId, scriptId, exeDevType, deviceInfos, logicPack
            )
        }
        val app = mSceneEngineApp
        if (app == null || siddhi.isNullOrEmpty()) {
            Log.e(TAG, "createScriptRunTimeAndStart: no engine or no script for $sceneId")
            return false
        }
        // the sources and sinks read the devices of their script under the script id
        ScriptDeviceCachePool.getInstance().addDeviceInfo(scriptId, ScriptDeviceInfo().apply {
            deviceInfoList = deviceInfos.map { device ->
                ScriptDeviceInfo.DeviceInfo().apply {
                    deviceTypeId = device.deviceTypeId
                    crossDevId = device.crossDevId
                    deviceBrand = device.deviceBrand
                    deviceModel = device.deviceModel
                    channelCode = device.channelCode ?: ""
                }
            }
        })
        return try {
            app.createScriptRunTime(
                ScriptBuilder.buildValidNoFrequencyScript(sceneId, scriptId, name ?: "", actionNum, siddhi)
            ).start()
            true
        } catch (e: Exception) {
            Log.e(TAG, "createScriptRunTimeAndStart $sceneId/$scriptId failed: $e")
            false
        }
    }

    @Synchronized
    fun shutdownSiddhiApp(sceneId: String, deviceInfos: ArrayList<SceneDevice>?, script: ScriptDetailInfo) {
        if (!isRunHere(script.exeDevType)) {
            RemoteAbilityDataCacheManager.shutdownScene(sceneId, script, deviceInfos ?: arrayListOf())
            return
        }
        mSceneEngineApp?.appHolder?.shutdownSiddhiApp("${sceneId}_${script.id}")
        ScriptDeviceCachePool.getInstance().removeDeviceInfo(script.id)
    }

    fun shutdownSiddhiApp(scene: SceneDetailInfo) {
        scene.scripts?.forEach { shutdownSiddhiApp(scene.id, scene.deviceInfos, it) }
    }
}
