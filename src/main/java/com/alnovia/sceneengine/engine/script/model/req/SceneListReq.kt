/*
 * Holds the devices for a scene list request; the list starts empty and its type is non-nullable.
 */
package com.alnovia.sceneengine.engine.script.model.req

import com.alnovia.sceneengine.engine.script.model.SceneDevice

import java.util.ArrayList

data class SceneListReq(
    var devices: ArrayList<SceneDevice> = ArrayList()
)
