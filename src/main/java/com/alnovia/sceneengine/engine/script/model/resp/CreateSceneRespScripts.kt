/*
 * Holds one script record; id and siddhi default to empty strings, exeDevType to the phone device
 * type id, and logicPack to null.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.script.model.script.LogicPack

data class CreateSceneRespScripts(
    var id: String = "",
    var siddhi: String = "",
    var exeDevType: Int = DeviceType.PHONE.deviceTypeId,
    var logicPack: LogicPack? = null
)
