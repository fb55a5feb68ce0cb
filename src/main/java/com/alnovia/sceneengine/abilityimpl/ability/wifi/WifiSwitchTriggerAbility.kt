/*
 * Marks Wi-Fi being switched on or off as a trigger: init sets up WiFiManager with the application
 * context and registers a listener, the listener dispatches each switch change as a value, and
 * destroy unregisters it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import android.net.wifi.WifiInfo

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * wifi触发能力，wifi开启、关闭触发标记。具体连接的wifi信息判断逻辑交由有效性能力定义
 */
class WifiSwitchTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    /**
     * wifi状态监听
     */
    private val mWiFiStateChangeListener = object : WiFiManager.WiFiStateChangeListener {

        override fun onSwitchStateChanged(enable: Boolean) {
            // 广播全部激活的wifi触发器
            dispatchValue(enable.toString())
        }

        override fun onConnectionStateChanged(connected: Boolean, wifiInfo: WifiInfo) {
            // Connection changes only reach the interface's default handling and dispatch nothing
            // here.
            super.onConnectionStateChanged(connected, wifiInfo)
        }
    }

    override fun destroy() {
        super.destroy()
        WiFiManager.removeWiFiStateChangeListener(mWiFiStateChangeListener)
    }

    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
        WiFiManager.addWiFiStateChangeListener(mWiFiStateChangeListener)
    }

}
