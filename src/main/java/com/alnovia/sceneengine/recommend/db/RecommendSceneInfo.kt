/*
 * A Room entity with one row per recommended scene. It counts how often the scene was ignored and
 * flags whether it has been added.
 */
package com.alnovia.sceneengine.recommend.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recommend_scenes")
class RecommendSceneInfo {

    /**
     * An id of 0 means not yet inserted, and Room then assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "scene_id")
    var sceneId: String = ""

    @ColumnInfo(name = "ignore_times")
    var ignoreTimes: Int = 0

    @ColumnInfo(name = "has_add")
    var hasAdd: Boolean = false
}
