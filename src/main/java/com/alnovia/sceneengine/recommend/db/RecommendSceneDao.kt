package com.alnovia.sceneengine.recommend.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface RecommendSceneDao {

    /**
     * REPLACE only applies on a primary-key clash. An entity with id 0 always gets a new row, so
     * one scene_id can end up in several rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(scene: RecommendSceneInfo)

    @Delete
    suspend fun delete(scene: RecommendSceneInfo)

    @Delete
    suspend fun delete(scene: List<RecommendSceneInfo>)

    @Update
    suspend fun update(scene: RecommendSceneInfo)

    @Query("SELECT * FROM recommend_scenes")
    suspend fun getRecommendSceneData(): List<RecommendSceneInfo>

    /**
     * If several rows share a scene_id, Room returns only the first of them.
     */
    @Query("SELECT * FROM recommend_scenes where scene_id = :sceneId")
    suspend fun getRecommendSceneData(sceneId: String): RecommendSceneInfo?

    @Query("DELETE FROM recommend_scenes")
    suspend fun clear(): Int

    /**
     * This is not a suspend call, so it must be read off the main thread.
     */
    @get:Query("SELECT COUNT(*) FROM recommend_scenes")
    val count: Long
}
