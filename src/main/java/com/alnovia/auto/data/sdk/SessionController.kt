package com.alnovia.auto.data.sdk

/**
 * The reporting session of one source package: event.BaseEvent reads the source and creates the
 * session id under this object's lock. RemoteEmitter.init sets the current one.
 */
class SessionController(val source: String) {
    var sessionId: String? = null

    companion object {
        @JvmField
        @Volatile
        var current: SessionController? = null
    }
}
