package com.alnovia.sceneengine.common.network

/**
 * Http 框架 Response 公共 Base
 */
class HttpResponse<T> {

    /**
     * These fields have defaults, so a body that lacks them leaves 0 or null.
     */
    var code: Int = 0

    var data: T? = null

    var msg: String? = null

    var reqId: String? = null
}
