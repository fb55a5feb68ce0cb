/*
 * Records for one id the delSuc flag, false by default, and an optional msg.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class DelSceneScriptRespData(var id: String = "", var delSuc: Boolean = false, var msg: String? = null) {
}
