// The class that room-compiler generates for SceneRecordDao (see SceneRecordDatabase_Impl): each suspend method runs
// its statement through CoroutinesRoom, as the generated code does.
package com.alnovia.sceneengine.assistant.data.repositories;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnovia.sceneengine.assistant.data.bean.SceneRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SceneRecordDao_Impl implements SceneRecordDao {
    /**
     * This is a plain INSERT, so a record with an id already stored breaks the primary key.
     * executeInsert then throws, and write's transaction ends without being marked successful.
     */
    private static final String INSERT = "INSERT INTO `scene_record` (`id`,`sceneId`,`name`,`icon`,`status`,`runningTime`,`runningDesc`,`account`) VALUES (?,?,?,?,?,?,?,?)";
    /**
     * Sets every column, the id included, and matches on the id bound again as parameter 9. A
     * record whose id is not stored changes no row.
     */
    private static final String UPDATE = "UPDATE OR ABORT `scene_record` SET `id` = ?,`sceneId` = ?,`name` = ?,`icon` = ?,`status` = ?,`runningTime` = ?,`runningDesc` = ?,`account` = ? WHERE `id` = ?";

    private final RoomDatabase db;

    public SceneRecordDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    private static void bind(SupportSQLiteStatement st, int index, String value) {
        if (value == null) st.bindNull(index); else st.bindString(index, value);
    }

    /**
     * A failure to close is dropped, so it cannot replace the statement's result or its exception.
     */
    private static void close(SupportSQLiteStatement st) {
        try {
            st.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Parameters 1 to 8 follow the column order shared by both statements. An insert reports 1
     * whatever executeInsert returns, and an update reports the rows it changed; both callers
     * below discard the count. endTransaction sits in its own try, so the statement is closed even
     * when ending the transaction throws.
     */
    private int write(String sql, SceneRecord record, boolean insert) {
        SupportSQLiteStatement st = db.compileStatement(sql);
        st.bindString(1, record.getId());
        st.bindString(2, record.getSceneId());
        bind(st, 3, record.getName());
        bind(st, 4, record.getIcon());
        st.bindLong(5, record.getStatus());
        st.bindLong(6, record.getRunningTime());
        bind(st, 7, record.getRunningDesc());
        bind(st, 8, record.getAccountId());
        db.beginTransaction();
        try {
            int changed;
            if (insert) {
                st.executeInsert();
                changed = 1;
            } else {
                st.bindString(9, record.getId());
                changed = st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
            return changed;
        } finally {
            try {
                db.endTransaction();
            } finally {
                close(st);
            }
        }
    }

    /**
     * Columns are found by name, so the column order of SELECT * does not matter, and a missing
     * column throws. The try closes the cursor, and no rows give an empty list.
     */
    private List<SceneRecord> read(String sql, Object... args) {
        List<SceneRecord> list = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                list.add(new SceneRecord(c.getString(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("sceneId")),
                        c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("icon")),
                        c.getInt(c.getColumnIndexOrThrow("status")), c.getLong(c.getColumnIndexOrThrow("runningTime")),
                        c.getString(c.getColumnIndexOrThrow("runningDesc")), c.getString(c.getColumnIndexOrThrow("account"))));
            }
        }
        return list;
    }

    @Override
    public Object getSceneRecord(String id, Continuation<? super SceneRecord> cont) {
        // The id is the primary key, so at most one row matches, and none gives null. The false
        // runs the read outside a transaction.
        return CoroutinesRoom.execute(db, false, () -> {
            List<SceneRecord> rows = read("SELECT * FROM scene_record where id is ?", id);
            return rows.isEmpty() ? null : rows.get(0);
        }, cont);
    }

    @Override
    public Object sceneRecords(Continuation<? super List<SceneRecord>> cont) {
        return CoroutinesRoom.execute(db, false, () -> read("SELECT * FROM scene_record"), cont);
    }

    @Override
    public Object getSceneRecordsWithAccount(String accountId, Continuation<? super List<SceneRecord>> cont) {
        // With IS, a null accountId matches the rows whose account is NULL, just as
        // getSceneRecordsWithNoAccount does.
        return CoroutinesRoom.execute(db, false, () -> read("SELECT * FROM scene_record where account is ?", accountId), cont);
    }

    @Override
    public Object getSceneRecordsWithNoAccount(Continuation<? super List<SceneRecord>> cont) {
        return CoroutinesRoom.execute(db, false, () -> read("SELECT * FROM scene_record where account is NULL"), cont);
    }

    @Override
    public Object insertSceneRecord(SceneRecord record, Continuation<? super Unit> cont) {
        // The true wraps the call in a transaction, and write's own begin and end nest inside it.
        return CoroutinesRoom.execute(db, true, () -> { write(INSERT, record, true); return Unit.INSTANCE; }, cont);
    }

    @Override
    public Object updateSceneRecord(SceneRecord sceneRecord, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(db, true, () -> { write(UPDATE, sceneRecord, false); return Unit.INSTANCE; }, cont);
    }
}
