/*
 * Declares a remote ability whose third-party token is null unless an implementation overrides it.
 */
package com.alnovia.sceneengine.engine.ability.remote

interface IRemoteAbility {

    /**
     * 第三方Token
     */
    fun getThirdToken(): String? = null

}
