/*
 * Records one run of a scene: its id, its running time and its result type. Equality and hash
 * cover all three fields, so two records are equal only when scene, time and result all match.
 */
package com.alnovia.sceneengine.engine.ability

data class SceneRecordData(
    val sceneId: String,
    val runningTime: Long,
    val actionResultType: ActionResultType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SceneRecordData) return false

        if (sceneId != other.sceneId) return false
        if (runningTime != other.runningTime) return false
        if (actionResultType != other.actionResultType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sceneId.hashCode()
        result = 31 * result + runningTime.hashCode()
        result = 31 * result + actionResultType.hashCode()
        return result
    }

}
