package com.alnovia.sceneengine.assistant.data.repositories

import androidx.room.Room
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord
import com.alnovia.sceneengine.common.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SceneRecordRepo {
    const val DATABASE_NAME = "scene_record.db"
    /**
     * Built on first access to this object, so BaseApplication.appContext must already be set. One
     * instance is shared by the whole process.
     */
    val database = Room.databaseBuilder(
        BaseApplication.appContext, SceneRecordDatabase::class.java, DATABASE_NAME
    ).build()

    suspend fun getSceneRecord(id: String): SceneRecord? {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecord(id)
        }
    }

    suspend fun getSceneRecords(): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().sceneRecords()
        }
    }

    /**
     * Records with a NULL account never match here; getSceneRecordsWithNoAccount returns those.
     */
    suspend fun getSceneRecordsWithAccount(accountId: String): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecordsWithAccount(accountId)
        }
    }

    suspend fun getSceneRecordsWithNoAccount(): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecordsWithNoAccount()
        }
    }

    suspend fun insertSceneRecord(sceneRecord: SceneRecord) {
        withContext(Dispatchers.IO) {
            database.sceneRecordDao().insertSceneRecord(sceneRecord)
        }
    }

    /**
     * Rows are matched by primary key; if none matches, nothing changes.
     */
    suspend fun updateSceneRecord(sceneRecord: SceneRecord) {
        withContext(Dispatchers.IO) {
            database.sceneRecordDao().updateSceneRecord(sceneRecord)
        }
    }
}
