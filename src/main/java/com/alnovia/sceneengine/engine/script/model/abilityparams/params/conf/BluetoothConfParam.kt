/*
 * Configuration for choosing Bluetooth devices, with the same pick-count rule as the App
 * configuration.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import com.alnovia.sceneengine.engine.MultiSelectType
import kotlinx.serialization.Serializable

@Serializable
class BluetoothConfParam : IConfParam {
    var multiSelect: Int = 0
        private set
    var maxSelectNum: Int = 0
        private set

    /**
     * Gives 1 in SINGLE mode, otherwise maxSelectNum.
     */
    fun getSelectNum(): Int {
        return if (multiSelect == MultiSelectType.SINGLE.type) 1 else maxSelectNum
    }
}
