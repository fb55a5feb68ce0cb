/*
 * Defines the Room database for the scene detail and scene ability tables, hands out their DAOs,
 * and lazily builds one shared instance. Stores at version 3, 4 or 5 are upgraded to version 6 by
 * chained migrations that add columns to scene_detail_info.
 */
package com.alnovia.sceneengine.engine.script.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.model.SceneDetailInfoEntity

@Database(
    entities = [SceneDetailInfoEntity::class, SceneAbility::class],
    version = 6,
    exportSchema = false
)
abstract class SceneDatabase : RoomDatabase() {

    abstract fun sceneDetailInfoDao(): SceneDetailDao

    abstract fun sceneAbilityDao(): SceneAbilityDao

    companion object {
        const val DATABASE_NAME = "scene-engine-db"

        /**
         * Volatile so threads reading outside the lock see a fully published instance.
         */
        @Volatile
        private var instance: SceneDatabase? = null

        /**
         * Existing rows get 0 in both new columns, and Room checks the result against the entity
         * schema after migrating.
         */
        private val migration3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    " ALTER TABLE scene_detail_info ADD COLUMN 'syncStatus' INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    " ALTER TABLE scene_detail_info ADD COLUMN 'orderId' INTEGER NOT NULL DEFAULT 0"
                )
            }
        };

        /**
         * Existing rows start enabled through the default 1.
         */
        private val migration4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        " ALTER TABLE scene_detail_info ADD COLUMN 'isEnabled' INTEGER NOT NULL DEFAULT 1"
                    )
                }
        };

        /**
         * Nullable with no default, so existing rows hold null.
         */
        private val migration5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    " ALTER TABLE scene_detail_info ADD COLUMN 'customIconInfo' TEXT"
                )
            }
        }

        /**
         * Migrations chain, so a version 4 store runs 4 to 5, then 5 to 6.
         */
        private fun buildDatabase(context: Context): SceneDatabase {
            return Room.databaseBuilder(
                context,
                SceneDatabase::class.java,
                DATABASE_NAME,
            ).addMigrations(migration3_4,migration4_5,migration5_6).build()
        }

        /**
         * The second null check inside the lock stops two racing threads from each building a
         * database.
         */
        fun getInstance(context: Context): SceneDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
