/*
 * Carries the scene device type as an Int, defaulting to PHONE's type value, 1.
 */
package com.alnovia.sceneengine.engine.script.model.req

class RecommendSceneReq {
    var sceneDeviceType: Int = RecommendSceneReqDeviceType.PHONE.type
}
