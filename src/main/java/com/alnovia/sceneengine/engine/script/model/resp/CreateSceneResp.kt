/*
 * Builds a local scene detail from a create-scene response and the request that produced it. The
 * id, requirements and version come from the response. The name, icon and devices come from the
 * request. The request's first script is filled in with server-side fields.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import java.util.ArrayList

fun CreateSceneRespData.asSceneDetail(createSceneData: CreateSceneData): SceneDetailInfo {
    return SceneDetailInfo().also { sceneDetailInfo ->
        sceneDetailInfo.id = this.id
        sceneDetailInfo.requireInfos = this.requireInfos
        sceneDetailInfo.sceneVer = this.sceneVer
        sceneDetailInfo.scripts = arrayListOf<ScriptDetailInfo>().also { scripts ->
            createSceneData.scripts!![0].also {
                val respScrips = this.scripts!![0]
                it.sceneId = sceneDetailInfo.id
                it.siddhi = respScrips.siddhi
                it.id = respScrips.id
                it.exeDevType = respScrips.exeDevType
                it.logicPack = respScrips.logicPack
                scripts.add(it)
            }
        }
        sceneDetailInfo.name = createSceneData.name
        sceneDetailInfo.icon = createSceneData.icon
        // Copies the device list into a new ArrayList, or leaves it null.
        sceneDetailInfo.deviceInfos = createSceneData.deviceInfos?.let { ArrayList(it) }
        // A freshly created scene starts out enabled.
        sceneDetailInfo.userSceneStatus = UserSceneStatus.ENABLED.status
    }
}
