/*
 * Room data access for scene_detail_info: insert, update and delete single rows or lists, look
 * rows up by scene id or sync status, list them by orderId, and wipe the table.
 */
package com.alnovia.sceneengine.engine.script.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alnovia.sceneengine.engine.script.model.SceneDetailInfoEntity

@Dao
interface SceneDetailDao {
    /**
     * The default conflict strategy aborts, so inserting an existing primary key throws.
     */
    @Insert
    suspend fun insert(detailScene: SceneDetailInfoEntity)

    @Insert
    suspend fun insert(detailScenes: List<SceneDetailInfoEntity>)

    /**
     * Delete and update match rows by the entity's primary key.
     */
    @Delete
    suspend fun delete(detailScene: SceneDetailInfoEntity)

    @Update
    suspend fun update(detailScene: SceneDetailInfoEntity)

    @Update
    suspend fun update(detailSceneList: List<SceneDetailInfoEntity>)

    /**
     * Matches sceneId exactly. It returns only the first match, or null when none.
     */
    @Query("select * from scene_detail_info where sceneId = :sceneId limit 1")
    suspend fun getSceneData(sceneId: String): SceneDetailInfoEntity?

    @Query("select * from scene_detail_info where syncStatus = :syncStatus")
    suspend fun getSceneDataList(syncStatus: Int): List<SceneDetailInfoEntity>

    /**
     * Rows sharing an orderId come back in no defined order.
     */
    @Query("select * from scene_detail_info order by orderId asc")
    suspend fun getSceneDataListByOrderId(): List<SceneDetailInfoEntity>?

    @Delete
    suspend fun delete(detailScene: List<SceneDetailInfoEntity>):Int

    /**
     * Returns the number of rows removed.
     */
    @Query("delete from scene_detail_info")
    suspend fun clear(): Int

    @Query("select * from scene_detail_info")
    suspend fun getSceneDetails(): List<SceneDetailInfoEntity>?
}
