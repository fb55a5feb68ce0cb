/*
 * Identity of a scene device (type id, model and brand), copied from a SceneDevice.
 */
package com.alnovia.sceneengine.engine.script

class Device (
    val deviceTypeId: Int,
    val deviceModel: String,
    val deviceBrand: String
)
