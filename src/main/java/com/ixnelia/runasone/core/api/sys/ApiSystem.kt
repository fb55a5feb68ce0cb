package com.ixnelia.runasone.core.api.sys

import com.ixnelia.runasone.device.StarryDevice

/**
 * Phone call control plus audio output devices; audio device changes reach each SystemCallBack
 * registered here until it is unregistered.
 */
interface ApiSystem {

    /**
     * 获取通话的状态
     */
    fun getCallState(): Int

    /**
     * 拨打电话
     * @param number 拨打的电话号码
     */
    fun dial(number: String)

    /**
     * 操作来电/电话界面
     * @param type 操作类型
     * @param action 操作动作
     */
    fun operateAction(type: Int, action: Int)

    /**
     * 注册音频设备监听回调
     * @param callBack  音频设备监听回调
     */
    fun registerCallBack(callBack: SystemCallBack)

    /**
     * 注销音频设备监听
     * @param callBack  音频设备监听回调
     */
    fun unRegisterCallBack(callBack: SystemCallBack)

    /**
     * 获取音频设备列表(蓝牙)
     */
    fun getListBrDevice(): List<StarryDevice>

    /**
     * 获取当前播放设备
     */
    fun getAudioPlayDevice(): StarryDevice?

    /**
     * 切换播放设备
     * @param device 要切换的设备
     */
    fun switchAudioPlayDevice(device: StarryDevice): Int

}
