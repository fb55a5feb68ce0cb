package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.RecommendPageDataRepository

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The scenes that the server suggests to run on this phone (with scripts). Once loaded, listeners
 * get them through onDataLoad and start the ones that may run; when one of their actions fires,
 * the app offers the scene instead of running it.
 */
object RecommendSceneData {

    private const val TAG = "RecommendSceneData"

    private val mDataRepository: RecommendPageDataRepository by lazy { RecommendPageDataRepository() }

    private val mSceneList = CopyOnWriteArrayList<SceneDetailInfo>()
    private val mSceneDataCallbackList = CopyOnWriteArrayList<ISceneDataCallback>()

    /** The loaded scenes, null before the first successful load. */
    val allScenes: ArrayList<SceneDetailInfo>?
        @JvmName("allScenes") get() = getAllScenes()

    fun getAllScenes(): ArrayList<SceneDetailInfo>? = if (mSceneList.isEmpty()) null else ArrayList(mSceneList)

    fun getScene(id: String): SceneDetailInfo? = mSceneList.find { it.id == id }

    /** Loads the suggested scenes from the server; a failed load keeps the scenes loaded before. */
    suspend fun loadScenes(isLoginLast: Boolean) {
        val result = mDataRepository.loadSuggestScene()
        logD(TAG, "loadScenes isLoginLast $isLoginLast: $result")
        val scenes = (result as? HttpResult.Success)?.data ?: return
        synchronized(this) {
            mSceneList.clear()
            mSceneList.addAll(scenes)
        }
        mSceneDataCallbackList.forEach { it.onDataLoad(ArrayList(scenes)) }
    }

    fun addSceneDataCallback(callback: ISceneDataCallback) {
        if (!mSceneDataCallbackList.contains(callback)) mSceneDataCallbackList.add(callback)
    }

    fun removeSceneDataCallback(callback: ISceneDataCallback) {
        mSceneDataCallbackList.remove(callback)
    }
}
