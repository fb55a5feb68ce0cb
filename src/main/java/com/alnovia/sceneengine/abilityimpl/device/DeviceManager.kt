/*
 * Gates background re-initialization of three device managers behind a one-shot flag and persists
 * whether the device-switch tip may still show. refresh() clears the flag and launches the inits,
 * so later calls return early until clearRefreshFlag() rearms it or force is passed.
 */
package com.alnovia.sceneengine.abilityimpl.device

import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 管理设备列表信息
 */
object DeviceManager {

    private const val TAG = "DeviceManager"

    // 为 true 时，下一次 refresh() 才会执行同步
    private var mShouldRefresh = true

    // 是否展示设备切换提示的存储键
    private const val SHOW_DEVICE_EXCHANGE_TIP_KEY = "show_device_exchange_tip"
    /**
     * Defaults to true when nothing was saved, so the tip shows until disabled.
     */
    fun canShowDeviceExchangeTip(): Boolean {
        return AssistantSpUtils.getSpBoolean(SHOW_DEVICE_EXCHANGE_TIP_KEY, true)
    }

    fun disableShowDeviceExchangeTip() {
        AssistantSpUtils.saveSpBoolean(SHOW_DEVICE_EXCHANGE_TIP_KEY, false)
    }

    fun clearRefreshFlag() {
        mShouldRefresh = true
    }

    fun refresh(force: Boolean = false) {
        Log.d(TAG, "refresh: force: $force, mShouldRefresh: $mShouldRefresh")
        // force 参数表示调用方想要强制执行，不受标志位控制
        if (!force && !mShouldRefresh) {
            Log.d(TAG, "do not need refresh")
            return
        }
        mShouldRefresh = false

        // The scope is created per call and not stored; the three inits run one after another in
        // list order.
        CoroutineScope(Dispatchers.Default).launch {
            val deviceManagers: List<BaseDeviceManager> = listOf(
                LiproDeviceManager,
                SelneRexDeviceManager,
                ElsaZaDeviceManager,
            )
            for (manager in deviceManagers) {
                manager.init()
            }
        }
    }
}
