/*
 * Groups four lists of packs (triggerPacks, trigEffePacks, actPrePacks, actPacks) and deep-copies
 * them into fresh lists by calling each element's own deepCopy.
 */
package com.alnovia.sceneengine.engine.script.model.script

/**
 * @title 包含主逻辑的所有内容
 */
data class LogicPack(
    var triggerPacks: ArrayList<TriggerPack>? = null,
    var trigEffePacks: ArrayList<EffectivePack>? = null,
    var actPrePacks: ArrayList<EffectivePack>? = null,
    var actPacks: ArrayList<AbilityPackInfo>? = null
) {

    fun deepCopy(): LogicPack {
        // Each null source list becomes an empty ArrayList, so copying a default LogicPack gives
        // four empty lists, and data-class equals then reports the copy unequal to the original.
        return LogicPack(
            ArrayList<TriggerPack>().also {
                triggerPacks?.forEach { elem ->
                    it.add(elem.deepCopy())
                }
            },
            ArrayList<EffectivePack>().also {
                trigEffePacks?.forEach { elem ->
                    it.add(elem.deepCopy())
                }
            },
            ArrayList<EffectivePack>().also {
                actPrePacks?.forEach { elem ->
                    it.add(elem.deepCopy())
                }
            },
            ArrayList<AbilityPackInfo>().also {
                actPacks?.forEach { elem ->
                    it.add(elem.deepCopy())
                }
            }
        )
    }
}
