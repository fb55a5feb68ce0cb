/*
 * Represents a date string as a list entry of item type 4, with equality and hashing on the date
 * alone.
 */
package com.alnovia.sceneengine.assistant.data.bean

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

data class SceneRecordRunningTime(
    val date: String,
) : MultiItemEntity {

    /**
     * This is declared outside the constructor, so it plays no part in equals or hashCode.
     */
    override var itemType: Int = 4

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SceneRecordRunningTime) {
            return false
        }
        if (date != other.date) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }
}
