/*
 * Contract for an account manager: init with a Context, login state, cached and fresh token
 * access, and user-profile lookup. Both token-fetching methods invalidate the old token by
 * default.
 */
package com.alnovia.sceneengine.common.account

import android.app.Activity
import android.content.Context

interface IAccountManager {
    fun init(context: Context?)
    fun isLoginIn(): Boolean
    fun getTokenFromCache(): String?
    fun getTokenSync(activity: Activity?, isInvalidateToken: Boolean = true): String?
    fun getUserInfoFromCache(): UserInfo?
    fun getUserInfo(token: String?, listener: OnUserInfoGetListener?)
    fun getAndRefreshAuthToken(activity: Activity?, listener: OnAccountAuthListener, isInvalidateToken: Boolean = true)
}
