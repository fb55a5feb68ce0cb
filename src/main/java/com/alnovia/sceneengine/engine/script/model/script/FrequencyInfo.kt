package com.alnovia.sceneengine.engine.script.model.script

import com.alnovia.sceneengine.engine.FrequencyType

/**
 * @title 约束条件频次信息
 */
data class FrequencyInfo(
    var frequencyType: Int = FrequencyType.UNLIMITED.type,
    var frequency: String? = ""
)
