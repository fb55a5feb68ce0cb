/*
 * Scene update result: success flag, failure text, scene id, version.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class SceneUpdateBasicResp(
    val failMsg: String,
    val id: String,
    val operSuc: Boolean,
    val sceneVer: Int
)
