/*
 * Binds one watched package's usage record to a threshold-reached callback.
 */
package com.alnovia.sceneengine.abilityimpl.alphame

interface AppUserTimeListener {

    var listenAppUseTimeInfo: AppUseTimeInfo
    fun onResult(pkg:String, paramMin: Long, actualMin: Long)

}
