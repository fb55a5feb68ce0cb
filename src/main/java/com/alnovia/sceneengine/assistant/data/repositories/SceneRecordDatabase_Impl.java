// The class that room-compiler generates for SceneRecordDatabase (Room.databaseBuilder finds it by this name), written
// here against the room-runtime of the build as recommend/db/RecommendSceneDatabase_Impl is. The table holds
// SceneRecord's constructor fields; accountId is the column "account" that SceneRecordDao's queries read.
package com.alnovia.sceneengine.assistant.data.repositories;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

public final class SceneRecordDatabase_Impl extends SceneRecordDatabase {
    /**
     * This hash is written to room_master_table when the tables are created, and RoomOpenHelper
     * checks it against the stored value on each open. It is passed as both the identity hash and
     * the legacy hash.
     */
    private static final String IDENTITY_HASH = "scene_record:1:id,sceneId,name,icon,status,runningTime,runningDesc,account";

    /**
     * Volatile, so the double-checked creation in sceneRecordDao publishes a fully built DAO to
     * other threads.
     */
    private volatile SceneRecordDao _dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1; the table below must match the INSERT, UPDATE and read columns of
        // SceneRecordDao_Impl.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // id is the primary key, so a duplicate insert fails. name, icon, runningDesc and
                // account may hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `scene_record` (`id` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `name` TEXT, "
                        + "`icon` TEXT, `status` INTEGER NOT NULL, `runningTime` INTEGER NOT NULL, `runningDesc` TEXT, "
                        + "`account` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `scene_record`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the open database for the base class and starts the invalidation tracker
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only scene_record is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "scene_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. The DELETE runs in a transaction, so the table is emptied
        // entirely or not at all.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `scene_record`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    public SceneRecordDao sceneRecordDao() {
        // The first check skips the lock once the DAO exists. The second check stops two threads
        // that both saw null from building two DAOs.
        if (_dao == null) {
            synchronized (this) {
                if (_dao == null) {
                    _dao = new SceneRecordDao_Impl(this);
                }
            }
        }
        return _dao;
    }
}
