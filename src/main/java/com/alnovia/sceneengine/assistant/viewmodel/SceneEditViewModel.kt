/*
 * Loads a stored scene for editing and saves the edited copy. On save it sends the scene to the
 * remote repository, copies server-returned fields back into the local copy, writes that copy to
 * the local store, and posts the outcome through a LiveData event. Login state picks the local
 * data partition for both reads and writes, and also decides whether saving goes to the server at
 * all. Saving only takes the update path when the inherited mSceneDetailInfo is non-null;
 * otherwise it falls back to the inherited createScene.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnovia.sceneengine.assistant.model.EditSceneState
import com.alnovia.sceneengine.assistant.model.EditSceneStateChange
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "SceneEditViewModel"

open class SceneEditViewModel : SceneCreateViewModel(),
    ISceneEditViewModel {

    /**
     * Created lazily, so no repository is built until the first save reaches the server call.
     */
    private val mSceneScriptRepository: SceneDataRepository by lazy {
        SceneDataRepository()
    }
    @JvmField
    internal val mEditSceneStateChangeLivedata = MutableLiveData<EditSceneStateChange>()

    /**
     * Returned as the read-only LiveData type so observers cannot set values themselves.
     */
    override fun getEditSceneStateChange() = mEditSceneStateChangeLivedata as LiveData<EditSceneStateChange>

    override fun initSceneInfo(sceneId: String) {
        try {
            // The partition follows the current login state, so a scene stored under LOGIN is not
            // looked up while logged out, and the reverse.
            val type =
                if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            val sceneDetailInfo = SceneDataManager.getScene(type, sceneId)
            // When no scene matches the id, the parent is not called and its state stays
            // unchanged; any exception is printed and swallowed, so callers never see a failure.
            sceneDetailInfo?.run { super.initSceneInfo(this, false) }
            logD(TAG, "initSceneInfo sceneDetailInfo = ${sceneDetailInfo}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun isHasEdit(): Boolean {
        return mHasEdit
    }

    /**
     * Writes to the same login-dependent partition that initSceneInfo reads from.
     */
    private suspend fun updateScene(sceneDetailInfoList: List<SceneDetailInfo>) {
        val type =
            if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        SceneDataManager.updateScenes(type, sceneDetailInfoList, true)
    }

    /**
     * Intentionally does nothing for edited scenes.
     */
    override fun setAutoRunEnable(enable: Boolean) {
    }

    override fun saveEditScene(context: Context) {
        // Both conditions must hold; without a loaded scene or without login, the scene is created
        // instead of updated.
        if (mSceneDetailInfo != null && AccountManagerImpl.isLoginIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                var errMsg: String = ""
                var sceneDetailInfo: SceneDetailInfo? = null
                // A null result skips the server call and ends as UPDATE_FAILED with the
                // empty-data message.
                val curSceneDetailInfo = getEditSceneData()
                curSceneDetailInfo?.let {
                    val httpRequestResp = mSceneScriptRepository.updateScene(listOf(it))
                    when (httpRequestResp) {
                        is HttpResult.Success -> {
                            Log.d(TAG, "createScene resp ${httpRequestResp.data}")
                            if (httpRequestResp.data != null) {
                                // Matched by id, so a successful response that lacks this scene is
                                // treated the same as empty data.
                                val orginSceneDetailInfo =
                                    httpRequestResp.data?.find { that -> that.id == curSceneDetailInfo.id }
                                orginSceneDetailInfo?.apply {
                                    //update sceneVer & requirements
                                    curSceneDetailInfo.apply {
                                        // Server values overwrite the local ones so the stored
                                        // copy matches the version the server holds. Scripts are
                                        // paired by id, and only siddhi and logicPack are copied;
                                        // local scripts with no server match keep their own
                                        // values.
                                        sceneVer = orginSceneDetailInfo.sceneVer
                                        requireInfos =
                                            orginSceneDetailInfo.requireInfos
                                        updateTimeMillis =
                                            orginSceneDetailInfo.updateTimeMillis
                                        curSceneDetailInfo.scripts?.forEach { curscript ->
                                            orginSceneDetailInfo.scripts?.find { orgin ->
                                                curscript.id == orgin.id
                                            }?.let { search ->
                                                curscript.apply {
                                                    siddhi = search.siddhi
                                                    logicPack = search.logicPack
                                                }
                                            }
                                        }
                                        hasShowed = false
                                    }
                                    // A non-null sceneDetailInfo is the only success signal read
                                    // below. It is set before the local write.
                                    sceneDetailInfo = curSceneDetailInfo
                                    //save update
                                    updateScene(listOf(curSceneDetailInfo))
                                } ?: run {
                                    errMsg = "数据为空"
                                }
                            } else {
                                errMsg = "数据为空"
                            }
                        }
                        is HttpResult.Error -> {
                            errMsg = httpRequestResp.throwable.message ?: ""
                            Log.e(TAG, "saveEditScene failed $errMsg")
                        }
                    }
                } ?: run {
                    errMsg = "数据为空"
                }

                // LiveData.value must be set on the main thread. For example, a Success carrying
                // an empty list gives no match, so sceneDetailInfo stays null and UPDATE_FAILED is
                // posted with errMsg.
                withContext(Dispatchers.Main) {
                    mEditSceneStateChangeLivedata.value = EditSceneStateChange(
                        if (sceneDetailInfo != null) EditSceneState.UPDATE_SUCCESS else EditSceneState.UPDATE_FAILED,
                        sceneDetailInfo,
                        msg = errMsg
                    )
                }
            }
        } else {
            createScene(context)
        }
    }
}
