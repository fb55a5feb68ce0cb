/*
 * Serializable holder for one device requirement: a type code, its raw setup string, and the
 * parsed setup model that checkers read.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.availability.requireinfo.model.IRequireDevSetUp
import kotlinx.serialization.Serializable

/**
 * 能力需要的除设备外的依赖信息
 */
@Serializable
class DeviceRequireInfo {
    var type: Int? = null
    var requireSetUp: String? = null

    //用于解析 requireSetUp 后存放
    var requireSetUpModel: IRequireDevSetUp? = null

    /**
     * The copy omits requireSetUpModel, so callers must assign a new model themselves.
     */
    fun copy(): DeviceRequireInfo {
        return DeviceRequireInfo().apply {
            type = this@DeviceRequireInfo.type
            requireSetUp = this@DeviceRequireInfo.requireSetUp
        }
    }
}
