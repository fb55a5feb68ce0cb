package com.alnovia.sceneengine.common.module

/**
 * Lifecycle hooks that ModuleManager passes on to every registered module.
 */
interface IModule {
    /**
     * 模块注册之后调用的接口
     */
    fun onRegister()

    /**
     * 对应 Application#onTerminate() 方法的调用
     */
    fun onTerminate()

    /**
     * 对应 Application#onLowMemory() 方法的调用
     */
    fun onLowMemory()

    /**
     * 对应 Application#onTrimMemory() 方法的调用
     */
    fun onTrimMemory(level: Int)
}
