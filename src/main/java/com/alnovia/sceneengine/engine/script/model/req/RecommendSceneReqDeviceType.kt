/*
 * Pairs each choice with the Int code stored in requests and a text label: PHONE is 1, ALL is 2.
 */
package com.alnovia.sceneengine.engine.script.model.req

enum class RecommendSceneReqDeviceType(val type: Int, val des: String) {
    PHONE(1, "只有手机场景")

    , ALL(2, "包含有其他设备的场景")
}
