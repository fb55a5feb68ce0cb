package com.alnovia.sceneengine.abilityimpl.ability.flymelink

import com.alnovia.link.LinkDevice
import com.alnovia.link.LinkDeviceManager
import com.alnovia.link.callback.DeviceStatusCallback
import com.alnovia.link.callback.LinkInstallListener
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * flyme link 触发能力
 * @property info AbilityInfo 模块相关信息
 */
class FlymeLinkTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    private val mInstallListener = object : LinkInstallListener {
        override fun onInstalled() {
            // 安装成功后先取消注册
            LinkDeviceManager.unRegisterGlobalConnListener(mDeviceStatusCallback)
            // onInstalled can fire more than once, because each manager init() replays it, so
            // unregistering first keeps a single registration.
            LinkDeviceManager.registerGlobalConnListener(mDeviceStatusCallback)
        }

        override fun onUninstalled() {
            LinkDeviceManager.unRegisterGlobalConnListener(mDeviceStatusCallback)
        }
    }

    private val mDeviceStatusCallback = object : DeviceStatusCallback {
        override fun onConnectStateChange(
            lDevice: LinkDevice?,
            preState: Int,
            newState: Int
        ) {
            logD("onConnectStateChange preState $preState newState $newState")
            // Any drop to state 0 dispatches "false", even if other devices are still connected.
            // Only a change from 0 to a positive state can dispatch "true", and only while a
            // device counts as connected for the condition ability too; moves between positive
            // states dispatch nothing.
            if (newState == 0) {
                dispatchValue("false")
            } else if (preState == 0 && newState > 0) {
                if (FlymeLinkeManager.hasConnectedDevice()) {
                    dispatchValue("true")
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Removing the last install listener makes the manager tear itself down.
        FlymeLinkeManager.removeInstallListener(mInstallListener)
        LinkDeviceManager.unRegisterGlobalConnListener(mDeviceStatusCallback)
    }

    override fun init() {
        super.init()
        FlymeLinkeManager.run {
            addInstallListener(mInstallListener)
            init()
        }
    }
}
