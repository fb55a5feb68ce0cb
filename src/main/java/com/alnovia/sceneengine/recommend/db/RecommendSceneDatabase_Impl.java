// The class that room-compiler generates for RecommendSceneDatabase (Room.databaseBuilder finds it by this name).
// room-compiler 2.6.1, the version of the room-runtime in the build, cannot read Kotlin 2.2 metadata, so it is
// written here against that runtime.
package com.alnovia.sceneengine.recommend.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room opens the file through createOpenHelper, watches its one table through
 * createInvalidationTracker, and hands out a single DAO that is built on first use.
 */
public final class RecommendSceneDatabase_Impl extends RecommendSceneDatabase {
    /**
     * Written to room_master_table on creation and given to RoomOpenHelper as both the identity
     * and the legacy hash, which it compares with the stored value when an existing file opens.
     */
    private static final String IDENTITY_HASH = "recommend_scenes:1:id,scene_id,ignore_times,has_add";

    /**
     * Volatile so that the double-checked locking in getDao gives a fully built DAO to threads
     * that read it without taking the lock.
     */
    private volatile RecommendSceneDao _dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_scenes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`scene_id` TEXT NOT NULL, `ignore_times` INTEGER NOT NULL, `has_add` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one master row, even if table
                // creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the data table; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `recommend_scenes`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                // Sets up the tracker on this connection each time the file opens, so later writes
                // to recommend_scenes can reach observers.
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow or view tables; only recommend_scenes is tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "recommend_scenes");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block rolls the delete back if it throws before
            // setTransactionSuccessful is reached.
            beginTransaction();
            // DELETE keeps the table, and SQLite's AUTOINCREMENT keeps its counter, so ids of new
            // rows do not restart.
            db.execSQL("DELETE FROM `recommend_scenes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    public RecommendSceneDao getDao() {
        if (_dao == null) {
            synchronized (this) {
                if (_dao == null) {
                    _dao = new RecommendSceneDao_Impl(this);
                }
            }
        }
        return _dao;
    }
}
