/*
 * A Room database holding only SceneRecord at schema version 1, with no schema export; Room
 * generates sceneRecordDao().
 */
package com.alnovia.sceneengine.assistant.data.repositories

import androidx.room.Database
import androidx.room.RoomDatabase
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord

@Database(
    entities = [
        SceneRecord::class
    ],
    version = 1,
    exportSchema = false
)
abstract class SceneRecordDatabase : RoomDatabase() {
    abstract fun sceneRecordDao(): SceneRecordDao
}
