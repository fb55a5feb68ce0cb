/*
 * Holds packed reference pack ids, a device type id and ability infos, and builds deep copies with
 * fresh lists.
 */
package com.alnovia.sceneengine.engine.script.model.script

/**
 * @title Effective组件打包的内容
 */
data class EffectivePack(
    var refPackIds: ArrayList<String>? = null,
    var deviceTypeId: Int = 0,
    var abilities: ArrayList<AbilityPackInfo>? = null
) {

    fun deepCopy(): EffectivePack {
        return EffectivePack(
            ArrayList<String>().also {
                // Null refPackIds copies as an empty list; the strings are shared, being
                // immutable.
                it.addAll(refPackIds ?: arrayListOf())
            },
            deviceTypeId,
            ArrayList<AbilityPackInfo>().also {
                abilities?.forEach { elem ->
                    it.add(elem.deepCopy())
                }
            }
        )
    }
}
