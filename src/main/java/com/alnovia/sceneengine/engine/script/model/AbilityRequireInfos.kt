/*
 * Serializable holder, retained under code shrinking, for a lifecycle code and an optional device
 * requirement list, both defaulted.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.engine.availability.requireinfo.DeviceRequireInfo
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AbilityRequireInfos(
    var lifeCycle: Int = 0,

    // 设备需要的信息
    var devRequires: ArrayList<DeviceRequireInfo>? = null
)
