/*
 * Room data access for the scene_ability table: read all rows, bulk upsert, and wipe the table.
 */
package com.alnovia.sceneengine.engine.script.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alnovia.sceneengine.engine.script.model.SceneAbility

@Dao
interface SceneAbilityDao {

    @Query("select * from scene_ability")
    suspend fun getSceneAbility(): List<SceneAbility>

    /**
     * Rows whose primary key already exists are overwritten rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sceneAbility: List<SceneAbility>)

    @Query("delete from scene_ability")
    suspend fun clear(): Int
}
