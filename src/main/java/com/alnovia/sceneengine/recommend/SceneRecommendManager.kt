/*
 * Decides which recommended scenes may be offered and records how the user responds to them. A
 * system setting acts as an on/off switch: init reads it once and registers an observer. Turning
 * the switch on reloads the recommended scenes, and turning it off shuts down each loaded one.
 * filterRecommendScenes drops scenes that have no script, are blocked by the switch, were already
 * added or were ignored too often, then fills in device ids from AbilityManager. Add and ignore
 * flags are stored per scene id through a DAO on IO coroutines, and reaching either one also shuts
 * the scene down.
 */
package com.alnovia.sceneengine.recommend

import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData
import com.alnovia.sceneengine.recommend.db.RecommendSceneDao
import com.alnovia.sceneengine.recommend.db.RecommendSceneDatabase
import com.alnovia.sceneengine.recommend.db.RecommendSceneInfo
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SceneRecommendManager {
    private const val TAG = "SceneRecommendManager"
    private const val SCENE_RECOMMEND_SWITCH = "scene_recommend_switch"
    private const val SWITCH_OPEN = 1
    private const val SWITCH_CLOSE = 0
    /**
     * A scene whose stored ignore count reaches this value is no longer offered, and
     * setSceneIgnoreTimes shuts it down at that point.
     */
    private const val MAX_IGNORE_TIMES = 2
    private const val SCENE_CARD_SHOW = "flyme.intent.action.SHOW_RECOMMEND_SCENE_CARD"

    /**
     * Lazy, so the database is opened on first use; every access here is from a suspend function
     * or an IO coroutine.
     */
    private val mRecommendSceneDao: RecommendSceneDao by lazy {
        RecommendSceneDatabase.getInstance(BaseApplication.appContext).dao
    }
    /**
     * Cached copy of the system setting. It stays SWITCH_OPEN until init reads the real value, and
     * the observer's IO coroutines overwrite it later.
     */
    private var mRecommendSwitch: Int = SWITCH_OPEN

    fun init() {
        // The guard keeps a second init call from registering this object twice with the event
        // bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val resolver = BaseApplication.app.contentResolver
        // A setting that has never been written reads as SWITCH_OPEN, so recommendations are on by
        // default.
        mRecommendSwitch = Settings.System.getInt(resolver, SCENE_RECOMMEND_SWITCH, SWITCH_OPEN)
        val uri = Settings.System.getUriFor(SCENE_RECOMMEND_SWITCH)
        resolver.registerContentObserver(
            uri,
            false,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    // Reload recommend scenes when the switch is turned on, stop them when it is turned off
                    CoroutineScope(Dispatchers.IO).launch {
                        val newSwitch = Settings.System.getInt(resolver, SCENE_RECOMMEND_SWITCH, SWITCH_OPEN)
                        Log.d(TAG, "$SCENE_RECOMMEND_SWITCH, onChange = $newSwitch, $mRecommendSwitch")
                        // Only a real transition does work. For example, an old value of 0 and a
                        // new value of 1 reloads the scenes, while a repeat notification with the
                        // same value only reassigns the field.
                        if (newSwitch == SWITCH_OPEN && mRecommendSwitch == SWITCH_CLOSE) {
                            RecommendSceneData.loadScenes(false)
                        } else if (newSwitch == SWITCH_CLOSE && mRecommendSwitch == SWITCH_OPEN) {
                            RecommendSceneData.allScenes?.forEach {
                                SceneEngineManager.shutdownSiddhiApp(it)
                            }
                        }
                        mRecommendSwitch = newSwitch
                    }
                }
            }
        )
        RecommendSceneReceiver.register()
    }

    /**
     * The checks run in order: script present, switch on, then the stored row. With no row the
     * scene was never added or ignored, so it passes.
     */
    private suspend fun isRecommendSceneCanRun(recommendInfo: SceneDetailInfo): Boolean {
        if (!recommendInfo.isHasScript) {
            return false
        }
        if (mRecommendSwitch == SWITCH_CLOSE) {
            Log.w(TAG, "aicy switch is off")
            return false
        }
        val existedInfo = mRecommendSceneDao.getRecommendSceneData(recommendInfo.id)
        if (existedInfo != null) {
            if (existedInfo.hasAdd) {
                Log.w(TAG, "${recommendInfo.id} has already add")
                return false
            }
            if (existedInfo.ignoreTimes >= MAX_IGNORE_TIMES) {
                Log.w(TAG, "${recommendInfo.id} ignoreTimes has over $MAX_IGNORE_TIMES")
                return false
            }
        }
        return true
    }

    /**
     * For each device the scene needs, copies the deviceId of the first known device whose type
     * id, model and channel code all match. Entries with no match keep their current deviceId.
     */
    private fun fillDeviceId(recommendInfo: SceneDetailInfo) {
        recommendInfo.deviceInfos?.forEach {
            val matchedDevice = AbilityManager.getDeviceList().find { dev ->
                dev.device.deviceTypeId == it.deviceTypeId &&
                        dev.device.deviceModel == it.deviceModel &&
                        dev.device.channelCode == it.channelCode
            }
            if (matchedDevice != null) {
                it.deviceId = matchedDevice.device.deviceId
            }
        }
    }

    /**
     * The list counts as recommended only if its first scene is known to RecommendSceneData;
     * otherwise it is returned unchanged, as is an empty list.
     */
    suspend fun filterRecommendScenes(scenes: List<SceneDetailInfo>): List<SceneDetailInfo> {
        if (scenes.isEmpty()) {
            Log.i(TAG, "filterRecommendScenes scenes is empty")
            return scenes
        }
        if (RecommendSceneData.getScene(scenes.first().id) == null) {
            Log.i(TAG, "filterRecommendScenes not RECOMMEND_BANNER scenes")
            return scenes
        }
        // filter takes an inline lambda, so the suspend check can be called inside it.
        val result = scenes.filter {
            isRecommendSceneCanRun(it)
        }
        // fillDeviceId changes the kept scene objects in place, so the caller's instances change
        // as well.
        result.forEach {
            fillDeviceId(it)
        }
        return result
    }

    /**
     * The event bus delivers this off the main thread. While the switch is off, the event is
     * dropped and no card is requested.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRecommendSceneDataEvent(recommendSceneData: com.alnovia.sceneengine.engine.script.event.RecommendSceneData) {
        if (mRecommendSwitch == SWITCH_CLOSE) {
            Log.e(TAG, "no need to show recommend scene, switch is off")
            return
        }
        val recommendScene = recommendSceneData.sceneDetailInfo
        Log.d(TAG, "showSceneCard: ${recommendScene.id}, ${recommendScene.name}, ${recommendScene.icon}, ${recommendScene.description}")
        // Naming the package limits the broadcast to that one app. The extras carry the scene's
        // id, name, icon and description under the keys shown.
        val intent = Intent(SCENE_CARD_SHOW).apply {
            setPackage("com.meizu.suggestion")
            putExtra("id", recommendScene.id)
            putExtra("name", recommendScene.name)
            putExtra("icon", recommendScene.icon)
            putExtra("des", recommendScene.description)
        }
        BaseApplication.app.sendBroadcast(intent)
    }

    /**
     * Nothing happens for ids that RecommendSceneData does not know. The shutdown runs at once,
     * while the database write runs later on an IO coroutine.
     */
    fun setAddFlag(sceneId: String) {
        RecommendSceneData.getScene(sceneId)?.let {
            CoroutineScope(Dispatchers.IO).launch {
                var existedInfo = mRecommendSceneDao.getRecommendSceneData(sceneId)
                if (existedInfo == null) {
                    existedInfo = RecommendSceneInfo()
                    existedInfo.sceneId = sceneId
                    existedInfo.hasAdd = true
                    mRecommendSceneDao.insert(existedInfo)
                } else {
                    existedInfo.hasAdd = true
                    mRecommendSceneDao.update(existedInfo)
                }
            }
            SceneEngineManager.shutdownSiddhiApp(it)
        }
    }

    /**
     * When ignore is true, the stored count goes up by one. When ignore is false, an existing
     * count is reset to 0, and no row is created if none exists.
     */
    fun setSceneIgnoreTimes(sceneId: String, ignore: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val existedInfo = mRecommendSceneDao.getRecommendSceneData(sceneId)
            if (ignore) {
                // No stored row counts as 0, so the first ignore gives 1. The second gives 2, which
                // reaches the limit and shuts the scene down. Each count is saved.
                val ignoreTimes = (existedInfo?.let { it.ignoreTimes } ?: 0) + 1
                if (ignoreTimes >= MAX_IGNORE_TIMES) {
                    RecommendSceneData.getScene(sceneId)?.let {
                        SceneEngineManager.shutdownSiddhiApp(it)
                    }
                }
                if (existedInfo == null) {
                    val newInfo = RecommendSceneInfo()
                    newInfo.ignoreTimes = ignoreTimes
                    newInfo.sceneId = sceneId
                    mRecommendSceneDao.insert(newInfo)
                } else {
                    existedInfo.ignoreTimes = ignoreTimes
                    mRecommendSceneDao.update(existedInfo)
                }
            } else {
                // The reset leaves hasAdd as it is, so an added scene stays blocked.
                existedInfo?.let {
                    it.ignoreTimes = 0
                    mRecommendSceneDao.update(it)
                }
            }
        }
    }
}
