/*
 * Holds one ability entry of a flow: its id, sign, position and optional value parameters.
 */
package com.alnovia.sceneengine.engine.script.model.script

data class AbilityPackInfo(
    var flowId: String = "",
    var abilityId: Int = 0,
    var abilitySign: String = "",
    var orderIndex: Int = 0,
    var abilityValueParams: ArrayList<AbilityValueParams>? = null,
) {
    /**
     * The copy gets its own parameter list, so adding or removing entries leaves this instance
     * untouched, but the AbilityValueParams elements themselves are shared. A null list becomes an
     * empty one.
     */
    @Suppress("UNUSED")
    fun deepCopy(): AbilityPackInfo {
        return AbilityPackInfo(
            flowId,
            abilityId,
            abilitySign,
            orderIndex,
            abilityValueParams = ArrayList<AbilityValueParams>().also { it.addAll(abilityValueParams?: ArrayList()) },
        )
    }
}
