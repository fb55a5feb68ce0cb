/*
 * Handles the result of a bind authorization request. On success, the returned bizId becomes the
 * user id in memory and in preferences, and every device-state callback hears a successful bind.
 * After that, the manager registers its state observer and initializes. On error, the stored id is
 * cleared and callbacks hear a failed bind with the message.
 */
package com.alnovia.sceneengine.abilityimpl.device

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.meizu.smarthome.auth.ILiproAuthCallback
import com.tencent.mars.xlog.Log

class LiproBindAuthCallback: ILiproAuthCallback {

    override fun onAuthResult(bizId: String) {
        Log.d("LiproDeviceManager", "bind onAuthResult bizId: $bizId")
        LiproDeviceManager.setMUserId(bizId)
        // The id is persisted under the "lipro_user_id" key, the same key onError overwrites.
        AssistantSpUtils.saveSpString("lipro_user_id", bizId)
        LiproDeviceManager.getDeviceStateCallbackList().forEach {
            it.onBind(BindDeviceType.LIPRO, true, null)
        }
        LiproDeviceManager.registerStateObserver()
        LiproDeviceManager.init()
    }

    override fun onError(errCode: Int, msg: String) {
        Log.e("LiproDeviceManager", "bind onError errCode: $errCode, msg: $msg")
        LiproDeviceManager.setMUserId("")
        AssistantSpUtils.saveSpString("lipro_user_id", "")
        LiproDeviceManager.getDeviceStateCallbackList().forEach {
            it.onBind(BindDeviceType.LIPRO, false, msg)
        }
        //弹toast
        if (errCode == LiproAuthErrorCode.APP_UNINSTALL.code
            || errCode == LiproAuthErrorCode.VERSION_INVALID.code
            || errCode == LiproAuthErrorCode.SERVICE_BIND_FAILED.code) {
            LiproAuthErrorCode.entries.firstOrNull { it.code == errCode }?.let {
                ToastUtil.showShortToast(BaseApplication.appContext, it.des)
            }
        }
    }
}
