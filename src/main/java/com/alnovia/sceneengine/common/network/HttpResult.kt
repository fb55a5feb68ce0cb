package com.alnovia.sceneengine.common.network

/**
 * Http 框架 Response 公共 Base
 */
sealed class HttpResult<out Data : Any?> {

    /**
     * 成功的response数据
     */
    data class Success<Data>(
        var data: Data? = null
    ) : HttpResult<Data>()

    /**
     * 失败的response数据
     */
    data class Error<Data>(
        var throwable: Throwable
    ) : HttpResult<Data>()
}
