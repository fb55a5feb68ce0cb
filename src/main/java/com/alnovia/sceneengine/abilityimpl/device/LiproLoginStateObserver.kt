/*
 * Reacts to login state changes: when LiproDeviceManager.hasBind() returns false, it reports the
 * unbind with the exit-account reason and only then calls unbind.
 */
package com.alnovia.sceneengine.abilityimpl.device

import com.alnovia.sceneengine.assistant.usage.LiproUnbindReason
import com.meizu.smarthome.auth.observer.LoginStateObserver
import com.tencent.mars.xlog.Log

/**
 * 登录状态监听
 */
class LiproLoginStateObserver: LoginStateObserver() {

    override fun onStateChange() {
        Log.i("LiproDeviceManager", "login state change.")
        if (!LiproDeviceManager.hasBind()) {
            LiproDeviceManager.reportUnbindData(LiproUnbindReason.LIPRO_EXIT_ACCOUNT)
            LiproDeviceManager.unbind()
        }
    }

}
