/*
 * Builds a successful scene-creation result from a logout-mode response and publishes it through
 * mCreateSceneResultData. Only when an executable scene id is given does it attach one enabled
 * sync entry. If the first item of syncTriple's list carries devices, it also attaches a copy of
 * them for binding.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrapLogout
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

fun SceneCreateViewModel.createSceneLogoutSuccess(
    resp: CreateSceneRespWrapLogout,
    sceneDetailInfo: SceneDetailInfo,
    execSceneId: String?,
    syncTriple: Triple<List<CreateSceneRespData>?, Int, String>
) {
    // Unlike createSceneSuccess, the original id comes from the view model's mSceneDetailInfo, so
    // it is null when none is held, while sceneId comes from the parameter.
    var createSceneResult = CreateSceneResult(
        CreateSceneState.CREATE_SCENE_SUCCESS,
        false,
        respDataLogout = resp,
        oriSceneId = mSceneDetailInfo?.id,
        sceneId = sceneDetailInfo.id
    )

    if (!execSceneId.isNullOrEmpty()) {
        val syncList = ArrayList<SyncParam>()
        // Only the first response item is read; a null or empty list falls back to version 1.
        val sceneVer = syncTriple.first?.firstOrNull()?.sceneVer ?: 1
        val status = UserSceneStatus.ENABLED.status
        syncList.add(
            SyncParam(execSceneId, sceneVer, status)
                .apply { llmGenerateSessionId = mLlmGenerateSessionId }
        )
        createSceneResult.syncParams = syncList
        // 绑定设备并同步
        val bindDevs = syncTriple.first?.firstOrNull()?.deviceInfos
        if (!bindDevs.isNullOrEmpty()) {
            // Copying gives the result its own ArrayList of the devices.
            val devInfos = ArrayList<SceneDevice>(bindDevs)
            createSceneResult.bindDevInfos = devInfos
        }
    }

    // Published whether or not sync data was attached.
    mCreateSceneResultData.value = createSceneResult
}
