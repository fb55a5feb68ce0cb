/*
 * Callback that receives a result code and an optional untyped result.
 */
package com.alnovia.sceneengine.engine.device

interface IDeviceControlCallback {
    fun onResult(code: Int, result: Any?)
}
