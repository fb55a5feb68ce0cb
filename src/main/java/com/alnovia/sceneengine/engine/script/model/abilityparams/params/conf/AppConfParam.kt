/*
 * Configuration for choosing apps, which turns its multi-select mode and limit into one pick
 * count.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import com.alnovia.sceneengine.engine.MultiSelectType
import kotlinx.serialization.Serializable

/**
 * 配置参数：App 类型
 */
@Serializable
class AppConfParam : IConfParam {
    var multiSelect: Int = 0
        private set
    var maxSelectNum: Int = 0
        private set

    /**
     * SINGLE mode gives 1 whatever maxSelectNum holds; any other mode gives maxSelectNum, which
     * starts at 0.
     */
    fun getSelectNum(): Int {
        return if (multiSelect == MultiSelectType.SINGLE.type) 1 else maxSelectNum
    }
}
