/*
 * Holds the server's reply to scene creation: the temporary and assigned ids, ability
 * requirements, version and scripts. deviceInfos is a body property, so equals, copy and toString
 * skip it.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityRequireInfo
import java.util.ArrayList

data class CreateSceneRespData(
    var tempSceneId:String = "",
    var id:String = "",
    var requireInfos:ArrayList<AbilityRequireInfo>? = null,
    var sceneVer:Int = 0,
    var scripts:ArrayList<CreateSceneRespScripts>? = null
) {
    var deviceInfos:List<SceneDevice>? = null
}
