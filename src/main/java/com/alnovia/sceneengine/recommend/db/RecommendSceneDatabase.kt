/*
 * A process-wide Room database of RecommendSceneInfo rows that exposes its DAO. getInstance builds
 * it lazily with double-checked locking. It reads the field without a lock, and only on a miss
 * does it lock and check again. Concurrent first callers therefore share one instance.
 */
package com.alnovia.sceneengine.recommend.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.Room

@Database(entities = [RecommendSceneInfo::class], version = 1, exportSchema = false)
abstract class RecommendSceneDatabase : RoomDatabase() {

    abstract val dao: RecommendSceneDao

    companion object {

        private const val DATABASE_NAME = "recommend-scene-data-db"

        /**
         * Volatile makes the built instance visible to other threads before they lock.
         */
        @Volatile
        private var instance: RecommendSceneDatabase? = null

        /**
         * The schema is at version 1 and no migrations are configured.
         */
        private fun buildDatabase(context: Context): RecommendSceneDatabase {
            return Room.databaseBuilder(
                context,
                RecommendSceneDatabase::class.java,
                DATABASE_NAME
            ).build()
        }

        /**
         * The context is used only by the call that builds the database. Later contexts are
         * ignored.
         */
        fun getInstance(context: Context): RecommendSceneDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
