/*
 * Holds basic scene update values: id and sceneVer must be given, while icon, name, description
 * and status default to null.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class UserSceneUpdateBasicParam(
    var id: String,
    var sceneVer: Int,
    var icon: String? = null,
    var name: String? = null,
    var description: String? = null,
    var userSceneStatus: Int? = null,
)
