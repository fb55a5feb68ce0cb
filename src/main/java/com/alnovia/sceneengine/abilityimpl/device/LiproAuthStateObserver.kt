/*
 * Reacts to authorization state changes: when LiproDeviceManager.hasBind() returns false, it
 * reports the unbind with the state-change reason and only then calls unbind.
 */
package com.alnovia.sceneengine.abilityimpl.device

import com.alnovia.sceneengine.assistant.usage.LiproUnbindReason
import com.meizu.smarthome.auth.observer.AuthStateObserver
import com.tencent.mars.xlog.Log

/**
 * 授权状态监听
 */
class LiproAuthStateObserver: AuthStateObserver() {

    override fun onStateChange() {
        Log.i("LiproDeviceManager", "auth state change.")
        if (!LiproDeviceManager.hasBind()) {
            LiproDeviceManager.reportUnbindData(LiproUnbindReason.LIPRO_STATE_CHANGE)
            LiproDeviceManager.unbind()
        }
    }

}
