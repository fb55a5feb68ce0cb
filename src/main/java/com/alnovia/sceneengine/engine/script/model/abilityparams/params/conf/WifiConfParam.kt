/*
 * Serializable Wi-Fi parameter config that reports how many entries may be selected.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import com.alnovia.sceneengine.engine.MultiSelectType
import kotlinx.serialization.Serializable

@Serializable
class WifiConfParam: IConfParam {
    var multiSelect: Int = 0
        private set
    var maxSelectNum: Int = 0
        private set

    fun getSelectNum() : Int {
        // A multiSelect matching SINGLE's type gives 1 whatever maxSelectNum holds; any other
        // value returns maxSelectNum unchanged.
        return if (multiSelect == MultiSelectType.SINGLE.type) 1 else maxSelectNum
    }
}
