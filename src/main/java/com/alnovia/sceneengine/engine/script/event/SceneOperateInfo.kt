/*
 * Scene operation payload of bound devices and sync parameters, each null until set.
 */
package com.alnovia.sceneengine.engine.script.event

import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.SyncParam

class SceneOperateInfo {
    var bindDevInfos: ArrayList<SceneDevice>? = null
    var syncParams: ArrayList<SyncParam>? = null
}
