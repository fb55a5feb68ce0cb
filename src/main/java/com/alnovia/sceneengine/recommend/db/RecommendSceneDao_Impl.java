// The class that room-compiler generates for RecommendSceneDao (see RecommendSceneDatabase_Impl for why it is
// written here): each suspend method runs its statement through CoroutinesRoom, as the generated code does.
package com.alnovia.sceneengine.recommend.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Writes pass true to CoroutinesRoom.execute so they run inside a Room transaction, reads pass
 * false; every statement runs against the single RoomDatabase given to the constructor.
 */
public final class RecommendSceneDao_Impl implements RecommendSceneDao {
    private final RoomDatabase db;

    public RecommendSceneDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * One compiled statement is reused for every row within a single transaction, so a failure on
     * any row rolls back all of them; the branch is picked by insert, then by whether sql starts
     * with UPDATE, else it is a delete by id. The count adds 1 per insert and the affected rows of
     * each update or delete, so deleting three scenes of which one id is absent returns 2.
     */
    private int write(String sql, List<RecommendSceneInfo> scenes, boolean insert) {
        int changed = 0;
        SupportSQLiteStatement st = db.compileStatement(sql);
        db.beginTransaction();
        try {
            for (RecommendSceneInfo scene : scenes) {
                if (insert) {
                    // id 0 lets SQLite assign the key, as autoGenerate asks
                    if (scene.getId() == 0) st.bindNull(1); else st.bindLong(1, scene.getId());
                    st.bindString(2, scene.getSceneId());
                    st.bindLong(3, scene.getIgnoreTimes());
                    st.bindLong(4, scene.getHasAdd() ? 1 : 0);
                    st.executeInsert();
                    changed++;
                } else if (sql.startsWith("UPDATE")) {
                    st.bindLong(1, scene.getId());
                    st.bindString(2, scene.getSceneId());
                    st.bindLong(3, scene.getIgnoreTimes());
                    st.bindLong(4, scene.getHasAdd() ? 1 : 0);
                    // The fifth value fills WHERE id with the same id as the first, so an update
                    // can rewrite every column but cannot move a row to a new key.
                    st.bindLong(5, scene.getId());
                    changed += st.executeUpdateDelete();
                } else {
                    st.bindLong(1, scene.getId());
                    changed += st.executeUpdateDelete();
                }
            }
            // Reached only when every row went through; without it endTransaction in finally
            // discards the writes.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return changed;
    }

    /**
     * INSERT OR REPLACE overwrites a row that has the same id, while UPDATE OR ABORT stops the
     * statement on a constraint clash.
     */
    private static final String INSERT = "INSERT OR REPLACE INTO `recommend_scenes` (`id`,`scene_id`,`ignore_times`,`has_add`) VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM `recommend_scenes` WHERE `id` = ?";
    private static final String UPDATE = "UPDATE OR ABORT `recommend_scenes` SET `id` = ?,`scene_id` = ?,`ignore_times` = ?,`has_add` = ? WHERE `id` = ?";

    /**
     * Columns are found by name, so column order in SELECT * does not matter; has_add is stored as
     * 0 or 1 and any non-zero value reads as true. The cursor is closed even if a lookup throws.
     */
    private static List<RecommendSceneInfo> read(Cursor c) {
        List<RecommendSceneInfo> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                RecommendSceneInfo info = new RecommendSceneInfo();
                info.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                info.setSceneId(c.getString(c.getColumnIndexOrThrow("scene_id")));
                info.setIgnoreTimes(c.getInt(c.getColumnIndexOrThrow("ignore_times")));
                info.setHasAdd(c.getInt(c.getColumnIndexOrThrow("has_add")) != 0);
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public Object insert(RecommendSceneInfo scene, Continuation<? super Unit> cont) {
        // The row count from write is dropped; the continuation gets Unit.
        return CoroutinesRoom.execute(db, true, () -> { write(INSERT, Collections.singletonList(scene), true); return Unit.INSTANCE; }, cont);
    }

    @Override
    public Object delete(RecommendSceneInfo scene, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(db, true, () -> { write(DELETE, Collections.singletonList(scene), false); return Unit.INSTANCE; }, cont);
    }

    @Override
    public Object delete(List<RecommendSceneInfo> scene, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(db, true, () -> { write(DELETE, scene, false); return Unit.INSTANCE; }, cont);
    }

    @Override
    public Object update(RecommendSceneInfo scene, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(db, true, () -> { write(UPDATE, Collections.singletonList(scene), false); return Unit.INSTANCE; }, cont);
    }

    @Override
    public Object getRecommendSceneData(Continuation<? super List<RecommendSceneInfo>> cont) {
        return CoroutinesRoom.execute(db, false, () -> read(db.query("SELECT * FROM recommend_scenes", null)), cont);
    }

    /** The first matching row, or null when none. */
    @Override
    public Object getRecommendSceneData(String sceneId, Continuation<? super RecommendSceneInfo> cont) {
        return CoroutinesRoom.execute(db, false, () -> {
            // sceneId is bound as an argument; with no ORDER BY, which row comes first among
            // several is up to SQLite.
            List<RecommendSceneInfo> rows = read(db.query("SELECT * FROM recommend_scenes where scene_id = ?", new Object[]{sceneId}));
            return rows.isEmpty() ? null : rows.get(0);
        }, cont);
    }

    @Override
    public Object clear(Continuation<? super Integer> cont) {
        return CoroutinesRoom.execute(db, true, () -> {
            SupportSQLiteStatement st = db.compileStatement("DELETE FROM recommend_scenes");
            db.beginTransaction();
            try {
                // Returns the number of rows removed, 0 on an empty table.
                int n = st.executeUpdateDelete();
                db.setTransactionSuccessful();
                return n;
            } finally {
                db.endTransaction();
            }
        }, cont);
    }

    @Override
    public long getCount() {
        // Not a suspend method: it blocks the calling thread, and Room's check rejects calling it
        // from inside a suspending transaction. An empty cursor yields 0.
        db.assertNotSuspendingTransaction();
        Cursor c = db.query("SELECT COUNT(*) FROM recommend_scenes", null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
