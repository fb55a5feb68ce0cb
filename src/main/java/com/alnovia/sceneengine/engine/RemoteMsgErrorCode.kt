package com.alnovia.sceneengine.engine

/**
 * Result codes of a message answered to a remote device.
 */
enum class RemoteMsgErrorCode(val code: Int, val msg: String) {
    SUCCESS(0, "success"),
    FAILED(1, "failed"),
    TIME_OUT(2, "time out");
}
