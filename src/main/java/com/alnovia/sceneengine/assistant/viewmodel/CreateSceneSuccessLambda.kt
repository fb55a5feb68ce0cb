/*
 * Builds a successful scene-creation result from a normal response and publishes it through
 * mCreateSceneResultData. A non-empty execSceneId adds one enabled sync entry, plus a copy of the
 * first response item's devices when there are any.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrap
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

fun SceneCreateViewModel.createSceneSuccess(
    resp: CreateSceneRespWrap,
    sceneDetailInfo: SceneDetailInfo,
    execSceneId: String?,
    syncTriple: Triple<List<CreateSceneRespData>?, Int, String>
) {
    // Both the original and new scene ids are taken from the passed sceneDetailInfo, so they are
    // always equal here.
    var createSceneResult = CreateSceneResult(
        CreateSceneState.CREATE_SCENE_SUCCESS,
        true,
        respData = resp,
        oriSceneId = sceneDetailInfo.id,
        sceneId = sceneDetailInfo.id
    )

    if (!execSceneId.isNullOrEmpty()) {
        val syncList = ArrayList<SyncParam>()
        // With no list, an empty list or a null sceneVer on the first item, the version defaults
        // to 1.
        val sceneVer = syncTriple.first?.firstOrNull()?.sceneVer ?: 1
        val status = UserSceneStatus.ENABLED.status
        syncList.add(SyncParam(execSceneId, sceneVer, status))
        createSceneResult.syncParams = syncList
        // 绑定设备并同步
        val bindDevs = syncTriple.first?.firstOrNull()?.deviceInfos
        if (!bindDevs.isNullOrEmpty()) {
            val devInfos = ArrayList<SceneDevice>(bindDevs)
            createSceneResult.bindDevInfos = devInfos
        }
    }

    // Observers receive the success result even when no sync data was added.
    mCreateSceneResultData.value = createSceneResult
}
