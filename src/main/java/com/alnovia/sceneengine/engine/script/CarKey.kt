/*
 * Model and brand of one bound key device, filled by BoundDeviceManager.
 */
package com.alnovia.sceneengine.engine.script

class CarKey (
    val deviceModel: String,
    val deviceBrand: String
)
