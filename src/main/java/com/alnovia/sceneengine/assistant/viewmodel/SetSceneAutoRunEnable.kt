/*
 * Turns automatic execution of one scene on or off on the server, then applies the outcome
 * locally. It sends one update entry with the scene's id, version and new status, and matches the
 * reply entry by id. On success it writes the version and status back into the shared
 * SceneDetailInfo and the scene cache. The result always reaches SetSceneAutoRunEnableUpdate on
 * the main dispatcher.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.resp.UserSceneUpdateBasicParam
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 开启/暂停自动执行
 */
internal class SetSceneAutoRunEnable(
    private val sceneInfo: SceneDetailInfo,
    private val viewModel: MySceneViewModel,
    private val enable: Boolean,
    private val position: Int
) {

    suspend fun setAutoRunEnable() {
        // Stays false on a network error, a null reply list, a missing entry for this id, or an
        // entry with operSuc false.
        var updateSceneSuccess = false
        val scene = UserSceneUpdateBasicParam(id = sceneInfo.id, sceneVer = sceneInfo.sceneVer)
        scene.userSceneStatus =
            if (enable) UserSceneStatus.ENABLED.status else UserSceneStatus.DISABLED.status
        val httpResult = viewModel.mSceneScriptRepository.updateSceneBasic(listOf(scene))
        when (httpResult) {
            is HttpResult.Success -> {
                Log.d(
                    "MySceneViewModel",
                    "setSceneAutoRunEnable resp ${httpResult.data}"
                )
                httpResult.data?.find { scene -> scene.id == sceneInfo.id }?.let {
                    if (it.operSuc) {
                        updateSceneSuccess = true
                        sceneInfo.sceneVer = it.sceneVer
                        // Here scene is the outer request object, whose status was set above, so
                        // the non-null assertion holds.
                        sceneInfo.userSceneStatus = scene.userSceneStatus!!
                        // The cache section follows login state: LOGIN when signed in, LOGOUT
                        // otherwise.
                        val type =
                            if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                        SceneDataManager.updateScenes(
                            type,
                            listOf(sceneInfo),
                            true
                        )
                    } else {
                        // The server's version is adopted even when the update is rejected, so the
                        // next request built from sceneInfo carries it.
                        sceneInfo.sceneVer = it.sceneVer
                        Log.e(
                            "MySceneViewModel",
                            "saveEditScene failed ${it.failMsg}"
                        )
                    }
                }
            }
            is HttpResult.Error -> {
                Log.e(
                    "MySceneViewModel",
                    "saveEditScene failed ${httpResult.throwable.message ?: ""}"
                )
            }
        }

        // Runs on every path, HTTP errors included, and switches to the main dispatcher before the
        // UI state is published.
        withContext(Dispatchers.Main) {
            SetSceneAutoRunEnableUpdate(
                viewModel, sceneInfo, position, updateSceneSuccess
            ).update()
        }
    }
}
