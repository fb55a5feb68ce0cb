/*
 * Keeps one instance per module class and forwards the application's low-memory, trim-memory and
 * terminate callbacks to every registered module, in registration order.
 */
package com.alnovia.sceneengine.common.module

object ModuleManager {
    private val modules: MutableList<IModule> = ArrayList()
    private val moduleMap: MutableMap<String, IModule> = HashMap()

    fun getModule(key: String): IModule? {
        return moduleMap[key]
    }

    fun onLowMemory() {
        for (module in modules) {
            module.onLowMemory()
        }
    }

    fun onTerminate() {
        for (module in modules) {
            module.onTerminate()
        }
    }

    fun onTrimMemory(level: Int) {
        for (module in modules) {
            module.onTrimMemory(level)
        }
    }

    fun register(module: IModule) {
        // The runtime class name is the key, so registering another instance of an already
        // registered class does nothing and its onRegister is not called.
        val key = module.javaClass.name
        if (!moduleMap.containsKey(key)) {
            moduleMap[key] = module
            modules.add(module)
            module.onRegister()
        }
    }
}
