/*
 * Callback for profile lookups, receiving either a UserInfo or an error code.
 */
package com.alnovia.sceneengine.common.account

interface OnUserInfoGetListener {
    fun onSuccess(userInfo: UserInfo)
    fun onError(code: Int, errorMsg: String?)
}
