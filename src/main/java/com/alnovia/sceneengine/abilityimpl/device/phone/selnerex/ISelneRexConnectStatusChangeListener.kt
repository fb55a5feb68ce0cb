package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice

/**
 * 飞我推送链接状态变更接口
 */
interface ISelneRexConnectStatusChangeListener {


    /**
     * @param phoneSceneDevice 能力准备好
     */
    fun onAbilityReady(phoneSceneDevice: SceneDevice) {}

    /**
     * @param vehicleList 通知上报车辆集合
     */
    fun onInit(vehicleList: List<VehicleInfo>) {}

    /**
     * 连接断开
     */
    fun onDisconnect() {}

    /**
     * 能力未准备好
     */
    fun onAbilityNotReady() {}

    /**
     * @param vehicleList 当远程控制器能力变化 通知车辆
     */
    fun onCheckRemoteCtrCapability(vehicleList: List<VehicleInfo>) {}
}
