/*
 * Runs scene creation for the view model. Offline, it posts a no-network result and stops;
 * otherwise it sends a one-item request through createScene and branches on the login state. An
 * empty response or a missing scene detail is posted as a failed result on mCreateSceneResultData.
 * A logged-out success merges the server's first script into the local one and stores the scene
 * under LOGOUT. A logged-in success stores it under LOGIN, and each success callback runs on the
 * main dispatcher.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.content.Context

import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrap
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrapLogout
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "SceneCreateViewModel"

internal suspend fun SceneCreateViewModel.createSceneFlow(context: Context) {
    // The network check comes before any request data is built, so nothing is collected or sent
    // while offline. The result carries the scene name and the current detail id, or an empty id.
    if (!context.isNetworkConnected()) {
        mCreateSceneResultData.postValue(
            CreateSceneResult(
                CreateSceneState.CREATE_SCENE_NO_NETWORK, false, 0, "",
                CreateSceneRespWrap(mSceneName), sceneId = mSceneDetailInfo?.id ?: ""
            )
        )
        return
    }
    val data = getCreateSceneData()
    // check scripts location value
    data.scripts?.forEach { checkLocationValue(it) }
    val req = CreateSceneReq()
    // The request always holds exactly the one scene built above.
    req.datas = ArrayList<CreateSceneData>().also { it.add(data) }
    // The login state is read once and reused for the request, the result flags and the branch
    // below, so all three agree.
    val isLogin = AccountManagerImpl.isLoginIn()
    val resp = createScene(req, isLogin)
    // The second and third elements of the createScene result are passed on as the failure code
    // and message.
    if (resp.first.isNullOrEmpty()) {
        mCreateSceneResultData.postValue(
            CreateSceneResult(
                CreateSceneState.CREATE_SCENE_FAILED, isLogin, resp.second.toInt(),
                resp.third
                ,
                CreateSceneRespWrap(mSceneName)
                , sceneId = mSceneDetailInfo?.id ?: ""
            )
        )
    } else {
        // This is the id of the first response item, or null, and it is handed to both success
        // callbacks.
        val respDataId = resp.first?.firstOrNull()?.id

        if (!isLogin) {
            // Indexing is allowed because the list was checked as non-empty above. Only the first
            // item is used for a logged-out scene.
            val respData = resp.first!![0]
            val respWrapLogout = CreateSceneRespWrapLogout(
                mSceneName, mActionMatchGroups.size, mExecuteAskType.type, id = respData.id,
                icon = data.icon, requireInfos = respData.requireInfos, sceneVer = data.sceneVer,
                scripts = ArrayList(), deviceInfos = mSceneDeviceList
            )

            // combine scripts
            if (data.scripts.isNullOrEmpty()) {
                Log.e(TAG, "CreateSceneRespWrapLogout: data.scripts is null or empty")
            } else {
                // combine scripts
                if (respData.scripts.isNullOrEmpty()) {
                    Log.e(TAG, "CreateSceneRespWrapLogout: respData.scripts is null or empty")
                } else {
                    // Only the first local script is merged. It is changed in place with the first
                    // response script's ids and logic, and then that same object is added to the
                    // wrapper's script list.
                    data.scripts!![0].apply {
                        sceneId = respData.id
                        this.siddhi = respData.scripts!![0].siddhi
                        this.logicPack = respData.scripts!![0].logicPack
                        this.id = respData.scripts!![0].id
                        this.exeDevType = respData.scripts!![0].exeDevType
                        respWrapLogout.scripts?.add(this)
                    }
                }
            }

            // This runs after the merge, so data already carries the server's ids in its first
            // script.
            val sceneBean = getSceneDataDetail(data, respData)
            if (sceneBean == null) {
                mCreateSceneResultData.postValue(
                    CreateSceneResult(
                        CreateSceneState.CREATE_SCENE_FAILED, false, resp.second.toInt(),
                        resp.third
                        ,
                        CreateSceneRespWrap(mSceneName)
                        , sceneId = mSceneDetailInfo?.id ?: ""
                    )
                )
                return
            }
            // Removes the scene stored under mSceneId from the logout store before the new one is
            // added. A null or empty id skips the delete.
            mSceneId?.let {
                if (it.isNotEmpty()) {
                    SceneDataManager.deleteScenes(SceneDataType.LOGOUT, listOf(it))
                }
            }
            SceneDataManager.addScene(SceneDataType.LOGOUT, sceneBean)
            // The success callback is switched to the main dispatcher, while the failure results
            // above are posted from the current one.
            withContext(Dispatchers.Main) { createSceneLogoutSuccess(respWrapLogout, sceneBean, respDataId, resp) }
        } else {
            // Unlike the logged-out path, every response item is wrapped here, together with the
            // request.
            val respWrap = CreateSceneRespWrap(
                mSceneName, mActionMatchGroups.size, mExecuteAskType.type,
                // every response item carries the scene device list
                resp.first!!.onEach { it.deviceInfos = mSceneDeviceList }, req
            )
            val respData = resp.first!![0]
            val sceneBean = getSceneDataDetail(data, respData)
            if (sceneBean == null) {
                mCreateSceneResultData.postValue(
                    CreateSceneResult(
                        CreateSceneState.CREATE_SCENE_FAILED, true, resp.second.toInt(),
                        resp.third
                        , CreateSceneRespWrap(mSceneName)
                        , sceneId = mSceneDetailInfo?.id ?: ""
                    )
                )
                return
            }
            logD(TAG, "create scene data $sceneBean")
            SceneDataManager.addScene(SceneDataType.LOGIN, sceneBean)
            withContext(Dispatchers.Main) { createSceneSuccess(respWrap, sceneBean, respDataId, resp) }
        }
    }
}
