/*
 * Result that pairs a scene's devices with the bound car keys.
 */
package com.alnovia.sceneengine.engine.script

class BoundInfo (
    val devices: ArrayList<Device>,
    val carKeys: ArrayList<CarKey>
)
