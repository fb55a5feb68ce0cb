/*
 * Packs a trigger's device type id, trigger flow id and ability info; the copy rebuilds the
 * ability through its deepCopy.
 */
package com.alnovia.sceneengine.engine.script.model.script

/**
 * 触发逻辑单元-打包
 */
data class TriggerPack(var deviceTypeId: Int = 0,
                       var triggerFlowId: String = "",
                       var ability: AbilityPackInfo? = null) {

    fun deepCopy(): TriggerPack {
        return TriggerPack(this.deviceTypeId,
                this.triggerFlowId,
                this.ability?.deepCopy())
    }

}
