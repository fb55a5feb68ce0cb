/*
 * Bundles bound devices, per-scene sync parameters and scene creation data into one sync request;
 * each list may be null.
 */
package com.alnovia.sceneengine.engine.script.model.req

import com.alnovia.sceneengine.engine.script.model.SceneDevice
import java.util.ArrayList

data class SyncSceneReq(
    var bindDevInfos:ArrayList<SceneDevice>? = null,
    var syncParams:ArrayList<SyncParam>? = null,
    var datas:ArrayList<CreateSceneData>? = null,
)
