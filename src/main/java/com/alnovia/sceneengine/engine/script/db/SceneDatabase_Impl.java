// The class that room-compiler generates for SceneDatabase (Room.databaseBuilder finds it by this name).
// room-compiler 2.6.1, the version of the room-runtime in the build, cannot read Kotlin 2.2 metadata, so it is
// written here against that runtime.
package com.alnovia.sceneengine.engine.script.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

public final class SceneDatabase_Impl extends SceneDatabase {
    /**
     * RoomOpenHelper compares this string with the hash stored in room_master_table when an
     * existing file is opened, and Room refuses to open the database if they differ; it is passed
     * below as both the identity hash and the legacy hash.
     */
    private static final String IDENTITY_HASH = "scene-engine-db:6:scene_detail_info,scence_ability";

    private volatile SceneDetailDao _sceneDetailDao;
    private volatile SceneAbilityDao _sceneAbilityDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 6 is the schema version handed to RoomOpenHelper along with this delegate.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // the scene's id is the key: a scene is either the signed-in user's (syncStatus 1) or
                // one made while signed out (0)
                db.execSQL("CREATE TABLE IF NOT EXISTS `scene_detail_info` (`sceneId` TEXT NOT NULL, `detailInfoStr` TEXT, "
                        + "`isEnabled` INTEGER NOT NULL DEFAULT 1, `syncStatus` INTEGER NOT NULL DEFAULT 0, "
                        + "`orderId` INTEGER NOT NULL DEFAULT 0, `customIconInfo` TEXT, PRIMARY KEY(`sceneId`))");
                // The table name is spelled scence_ability here and in every other statement, so
                // the spelling must not change in just one place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `scence_ability` (`id` TEXT NOT NULL, `companyId` INTEGER NOT NULL, "
                        + "`brandId` INTEGER NOT NULL, `brand` TEXT NOT NULL, `deviceTypeId` INTEGER NOT NULL, `deviceType` TEXT, "
                        + "`deviceModelId` INTEGER NOT NULL, `deviceModel` TEXT, `cfgDeviceTypeId` INTEGER NOT NULL, "
                        + "`cfgDeviceType` TEXT, `abilities` TEXT, `rules` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads the identity hash from the row with id 42; INSERT OR REPLACE keeps
                // that table at one row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `scene_detail_info`");
                db.execSQL("DROP TABLE IF EXISTS `scence_ability`");
            }

            // Nothing extra runs after the tables are first created.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // RoomDatabase's own transaction and query methods use mDatabase, so it must be
                // set before internalInitInvalidationTracker starts tracking changes on this
                // connection.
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
        // The two empty maps mean there are no shadow tables and no views; observers are told of
        // changes to both tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "scene_detail_info", "scence_ability");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread, unless the builder allowed
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction, so a failure leaves both tables as they were.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `scene_detail_info`");
            db.execSQL("DELETE FROM `scence_ability`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    public SceneDetailDao sceneDetailInfoDao() {
        // Double-checked locking on the volatile field makes one DAO per database even when
        // threads race; sceneAbilityDao below works the same way.
        if (_sceneDetailDao == null) {
            synchronized (this) {
                if (_sceneDetailDao == null) {
                    _sceneDetailDao = new SceneDetailDao_Impl(this);
                }
            }
        }
        return _sceneDetailDao;
    }

    @NonNull
    @Override
    public SceneAbilityDao sceneAbilityDao() {
        if (_sceneAbilityDao == null) {
            synchronized (this) {
                if (_sceneAbilityDao == null) {
                    _sceneAbilityDao = new SceneAbilityDao_Impl(this);
                }
            }
        }
        return _sceneAbilityDao;
    }
}
