/*
 * Contract for a remote push receiver that has an init and destroy lifecycle and lets listeners be
 * added and removed.
 */
package com.alnovia.sceneengine.engine.ability.remote

interface IRemoteReceiver {

    /**
     * 初始化
     */
    fun init()

    fun destroy()

    /**
     * 添加远程推送监听器
     */
    fun addPushListener(listener: RemoteReceiver.OnRemotePushListener)

    /**
     * 移除远程推送监听器
     */
    fun removePushListener(listener: RemoteReceiver.OnRemotePushListener)

}
