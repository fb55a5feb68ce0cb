/*
 * Event carrying a login state; false means signed out.
 */
package com.alnovia.sceneengine.common.account

class LoginStatusEvent {
    var loginStatus: Boolean = false

    @JvmName("loginStatusOf")
    fun getLoginStatus(): Boolean = loginStatus
}
