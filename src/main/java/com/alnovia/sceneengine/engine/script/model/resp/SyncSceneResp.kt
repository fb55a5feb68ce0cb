/*
 * Groups the result of a scene sync: changed scene details, three lists of scene ids and creation
 * data. Each list is nullable and starts as null, so callers must null-check it.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import java.util.ArrayList

data class SyncSceneResp(
    //修改过的场景列表
    var updateScenes: ArrayList<SceneDetailInfo>? = null,
    var stopSceneIds: ArrayList<String>? = null,
    var delSceneIds: ArrayList<String>? = null,
    var reSyncSceneIds: ArrayList<String>? = null,
    var datas: ArrayList<CreateSceneRespData>? = null
)
