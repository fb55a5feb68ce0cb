package com.alnovia.sceneengine.engine.availability.requireinfo

/**
 * Returns null when the requirement is met, else a copy describing only the unmet part.
 */
interface IRequireDevSetUpChecker {

    /**
     * 执行依赖条件判定
     * @param deviceRequireInfo 这里的 [DeviceRequireInfo] 不会传 null
     */
    fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo?
}
