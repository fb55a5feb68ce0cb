/*
 * Wraps a batch of CreateSceneData entries; the list defaults to null, not empty.
 */
package com.alnovia.sceneengine.engine.script.model.req

import java.util.ArrayList

data class CreateSceneReq(
    var datas: ArrayList<CreateSceneData>?=null
)
