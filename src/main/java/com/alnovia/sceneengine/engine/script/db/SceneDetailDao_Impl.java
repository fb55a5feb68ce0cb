// The class that room-compiler generates for SceneDetailDao (see SceneDatabase_Impl for why it is written here),
// in the form of SceneAbilityDao_Impl. The entity's id is the sceneId column.
package com.alnovia.sceneengine.engine.script.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnovia.sceneengine.engine.script.model.SceneDetailInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SceneDetailDao_Impl implements SceneDetailDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SceneDetailInfoEntity> __insertionAdapterOfSceneDetailInfoEntity;
    private final EntityDeletionOrUpdateAdapter<SceneDetailInfoEntity> __deletionAdapterOfSceneDetailInfoEntity;
    private final EntityDeletionOrUpdateAdapter<SceneDetailInfoEntity> __updateAdapterOfSceneDetailInfoEntity;
    /**
     * One compiled statement for clear, reused through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public SceneDetailDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSceneDetailInfoEntity = new EntityInsertionAdapter<SceneDetailInfoEntity>(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate sceneId throw a constraint error; inside write the
                // whole transaction then rolls back, so inserting a list with one clash writes
                // none of its rows.
                return "INSERT OR ABORT INTO `scene_detail_info` (`sceneId`,`detailInfoStr`,`isEnabled`,`syncStatus`,`orderId`,`customIconInfo`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, SceneDetailInfoEntity entity) {
                bindEntity(statement, entity);
            }
        };
        this.__deletionAdapterOfSceneDetailInfoEntity = new EntityDeletionOrUpdateAdapter<SceneDetailInfoEntity>(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM `scene_detail_info` WHERE `sceneId` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, SceneDetailInfoEntity entity) {
                // Deletion matches on the key alone; a sceneId with no row deletes nothing and
                // does not throw.
                statement.bindString(1, entity.getId());
            }
        };
        this.__updateAdapterOfSceneDetailInfoEntity = new EntityDeletionOrUpdateAdapter<SceneDetailInfoEntity>(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                // sceneId is set to the value it is matched on, so an update cannot move a row to
                // a new key; an entity with no stored row changes nothing.
                return "UPDATE OR ABORT `scene_detail_info` SET `sceneId` = ?,`detailInfoStr` = ?,`isEnabled` = ?,`syncStatus` = ?,`orderId` = ?,`customIconInfo` = ? WHERE `sceneId` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, SceneDetailInfoEntity entity) {
                bindEntity(statement, entity);
                // Placeholder 7 is the WHERE key, bound after the six SET values that bindEntity
                // fills.
                statement.bindString(7, entity.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "delete from scene_detail_info";
            }
        };
    }

    /** Placeholders 1 to 6 in the column order of the insert and update statements. */
    private static void bindEntity(SupportSQLiteStatement statement, SceneDetailInfoEntity entity) {
        // The sceneId column is NOT NULL and the primary key, so the entity's id must be set
        // before any insert or update.
        statement.bindString(1, entity.getId());
        if (entity.getDetailInfoStr() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getDetailInfoStr());
        }
        statement.bindLong(3, entity.isEnabled() ? 1 : 0);
        statement.bindLong(4, entity.getSyncStatus());
        statement.bindLong(5, entity.getOrderId());
        if (entity.getCustomIconInfo() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getCustomIconInfo());
        }
    }

    /** Runs one write in a transaction, so a failing row leaves nothing written. */
    private <T> Object write(Callable<T> body, Continuation<? super T> continuation) {
        // true asks CoroutinesRoom to run the block on Room's transaction dispatcher, so the
        // explicit begin and end below nest inside that context.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                T result = body.call();
                __db.setTransactionSuccessful();
                return result;
            } finally {
                // endTransaction without a preceding setTransactionSuccessful, as when body.call
                // throws, rolls the transaction back and the exception reaches the caller.
                __db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object insert(final SceneDetailInfoEntity detailScene, Continuation<? super Unit> continuation) {
        return write(() -> {
            __insertionAdapterOfSceneDetailInfoEntity.insert(detailScene);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object insert(final List<SceneDetailInfoEntity> detailScenes, Continuation<? super Unit> continuation) {
        return write(() -> {
            __insertionAdapterOfSceneDetailInfoEntity.insert(detailScenes);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object delete(final SceneDetailInfoEntity detailScene, Continuation<? super Unit> continuation) {
        return write(() -> {
            __deletionAdapterOfSceneDetailInfoEntity.handle(detailScene);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object delete(final List<SceneDetailInfoEntity> detailScene, Continuation<? super Integer> continuation) {
        // handleMultiple returns the number of rows deleted, which becomes the Integer result; ids
        // with no row add nothing to that count.
        return write(() -> __deletionAdapterOfSceneDetailInfoEntity.handleMultiple(detailScene), continuation);
    }

    @Override
    public Object update(final SceneDetailInfoEntity detailScene, Continuation<? super Unit> continuation) {
        return write(() -> {
            __updateAdapterOfSceneDetailInfoEntity.handle(detailScene);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object update(final List<SceneDetailInfoEntity> detailSceneList, Continuation<? super Unit> continuation) {
        return write(() -> {
            __updateAdapterOfSceneDetailInfoEntity.handleMultiple(detailSceneList);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Integer> continuation) {
        return write(() -> {
            SupportSQLiteStatement statement = __preparedStmtOfClear.acquire();
            try {
                // executeUpdateDelete returns how many rows were removed, 0 on an empty table.
                return statement.executeUpdateDelete();
            } finally {
                // Releasing in finally frees the shared statement for the next clear even when the
                // delete throws.
                __preparedStmtOfClear.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object getSceneData(final String sceneId, Continuation<? super SceneDetailInfoEntity> continuation) {
        // sceneId is the primary key, so at most one row matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from scene_detail_info where sceneId = ? limit 1", 1);
        query.bindString(1, sceneId);
        // false marks this as a plain read, not a transaction; the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
            List<SceneDetailInfoEntity> rows = read(query);
            // A sceneId with no row yields null rather than an exception.
            return rows.isEmpty() ? null : rows.get(0);
        }, continuation);
    }

    @Override
    public Object getSceneDataList(final int syncStatus, Continuation<? super List<SceneDetailInfoEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from scene_detail_info where syncStatus = ?", 1);
        // Per the schema, 1 selects the signed-in user's scenes and 0 the ones made while signed
        // out; any other value returns an empty list.
        query.bindLong(1, syncStatus);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(query), continuation);
    }

    @Override
    public Object getSceneDataListByOrderId(Continuation<? super List<SceneDetailInfoEntity>> continuation) {
        // Rows with equal orderId come back in no defined order among themselves.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from scene_detail_info order by orderId asc", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(query), continuation);
    }

    @Override
    public Object getSceneDetails(Continuation<? super List<SceneDetailInfoEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from scene_detail_info", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(query), continuation);
    }

    /** Every row of the query as an entity; the cursor is closed and the query released after. */
    private List<SceneDetailInfoEntity> read(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Each column is looked up by name, and getColumnIndexOrThrow throws if the table
            // lacks one, which a schema change without matching edits here would cause.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
            int detailInfoStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailInfoStr");
            int isEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
            int customIconInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customIconInfo");
            // The cursor's row count sizes the list; an empty result gives an empty list, not
            // null.
            List<SceneDetailInfoEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneDetailInfoEntity entity = new SceneDetailInfoEntity();
                entity.setId(cursor.getString(idIndex));
                // A NULL detailInfoStr stays null on the entity, mirroring bindNull in bindEntity.
                entity.setDetailInfoStr(cursor.isNull(detailInfoStrIndex) ? null : cursor.getString(detailInfoStrIndex));
                entity.setEnabled(cursor.getInt(isEnabledIndex) != 0);
                entity.setSyncStatus(cursor.getInt(syncStatusIndex));
                entity.setOrderId(cursor.getInt(orderIdIndex));
                entity.setCustomIconInfo(cursor.isNull(customIconInfoIndex) ? null : cursor.getString(customIconInfoIndex));
                list.add(entity);
            }
            return list;
        } finally {
            cursor.close();
            // Releasing returns the query to Room's pool, so it cannot be used again after read;
            // each DAO method acquires a fresh one per call.
            query.release();
        }
    }
}
