/*
 * Callback for token requests, receiving either a token or an error code.
 */
package com.alnovia.sceneengine.common.account

interface OnAccountAuthListener {


    fun onError(code: Int, errorMsg: String?)
    fun onSuccess(token: String)
}
