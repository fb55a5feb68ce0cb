/*
 * Declares the Room reads and writes on the scene_record table that SceneRecordRepo wraps. The
 * list queries return an empty list when nothing matches.
 */
package com.alnovia.sceneengine.assistant.data.repositories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord

@Dao
interface SceneRecordDao {
    /**
     * SQLite's IS compares like = for a non-null id. The method returns null when no row has this
     * id.
     */
    @Query("SELECT * FROM scene_record where id is :id")
    suspend fun getSceneRecord(id: String): SceneRecord?

    @Query("SELECT * FROM scene_record")
    suspend fun sceneRecords(): List<SceneRecord>

    @Query("SELECT * FROM scene_record where account is :accountId")
    suspend fun getSceneRecordsWithAccount(accountId: String): List<SceneRecord>

    /**
     * Matches the rows that were stored with a null account.
     */
    @Query("SELECT * FROM scene_record where account is NULL")
    suspend fun getSceneRecordsWithNoAccount(): List<SceneRecord>

    @Insert
    suspend fun insertSceneRecord(record: SceneRecord)

    @Update
    suspend fun updateSceneRecord(sceneRecord: SceneRecord)
}
