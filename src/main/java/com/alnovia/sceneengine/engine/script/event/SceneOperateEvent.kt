/*
 * Scene operation event whose type defaults to LOAD with no details attached.
 */
package com.alnovia.sceneengine.engine.script.event

class SceneOperateEvent {
    var operateType = SceneOperate.LOAD
    var operateInfo: SceneOperateInfo? = null
}
