/*
 * Implements SceneAbilityDao over Room for the scence_ability table: it saves a batch of
 * SceneAbility rows, deletes all rows, and reads all rows back. Each operation is handed to
 * CoroutinesRoom.execute as a Callable, so callers suspend while the database work runs inside a
 * transaction. Writes go through an insertion adapter that binds the twelve columns in order, and
 * reads map each cursor row into a new SceneAbility. The abilities and rules lists are stored as
 * strings: the two converter instances held here turn them into strings on write and back into
 * lists on read.
 */
package com.alnovia.sceneengine.engine.script.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnovia.sceneengine.engine.script.model.AbilityCategoryInfoListConverters;
import com.alnovia.sceneengine.engine.script.model.MutExclusiveRuleListConverters;
import com.alnovia.sceneengine.engine.script.model.SceneAbility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SceneAbilityDao_Impl implements SceneAbilityDao {
    /**
     * Converts column 11 in both directions; one instance serves all calls on this DAO.
     */
    private final AbilityCategoryInfoListConverters __abilityCategoryInfoListConverters = new AbilityCategoryInfoListConverters();
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertAll call.
     */
    private final EntityInsertionAdapter<SceneAbility> __insertionAdapterOfSceneAbility;
    /**
     * Shared statement for clear; it must be acquired before use and released afterwards so that
     * it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final MutExclusiveRuleListConverters __mutExclusiveRuleListConverters = new MutExclusiveRuleListConverters();

    public SceneAbilityDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSceneAbility = new EntityInsertionAdapter<SceneAbility>(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that conflicts with an existing key replace that
                // row instead of failing, so saving the same abilities again overwrites them. The
                // placeholder order must match the bind indices below.
                return "INSERT OR REPLACE INTO `scence_ability` (`id`,`companyId`,`brandId`,`brand`,`deviceTypeId`,`deviceType`,`deviceModelId`,`deviceModel`,`cfgDeviceTypeId`,`cfgDeviceType`,`abilities`,`rules`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds indices 1 to 12 in the same order as the column list. Nullable strings get
            // bindNull, while the numeric getters go straight to bindLong.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, SceneAbility sceneAbility) {
                if (sceneAbility.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sceneAbility.getId());
                }
                statement.bindLong(2, sceneAbility.getCompanyId());
                statement.bindLong(3, sceneAbility.getBrandId());
                if (sceneAbility.getBrand() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, sceneAbility.getBrand());
                }
                statement.bindLong(5, sceneAbility.getDeviceTypeId());
                if (sceneAbility.getDeviceType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, sceneAbility.getDeviceType());
                }
                statement.bindLong(7, sceneAbility.getDeviceModelId());
                if (sceneAbility.getDeviceModel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, sceneAbility.getDeviceModel());
                }
                statement.bindLong(9, sceneAbility.getCfgDeviceTypeId());
                if (sceneAbility.getCfgDeviceType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sceneAbility.getCfgDeviceType());
                }
                // A null result from the converter is stored as SQL NULL. On read, a NULL column
                // is passed back to stringToList as null.
                String abilitiesString = SceneAbilityDao_Impl.this.__abilityCategoryInfoListConverters.listToString(sceneAbility.getAbilities());
                if (abilitiesString == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, abilitiesString);
                }
                String rulesString = SceneAbilityDao_Impl.this.__mutExclusiveRuleListConverters.listToString(sceneAbility.getRules());
                if (rulesString == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, rulesString);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM scence_ability";
            }
        };
    }

    /**
     * Returns an empty list; the two converters this class uses are created in its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one transaction, so if any row fails, none of the rows are kept.
     * An empty list commits with no change.
     */
    @Override
    public Object insertAll(final List<SceneAbility> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SceneAbilityDao_Impl.this.__db.beginTransaction();
                try {
                    SceneAbilityDao_Impl.this.__insertionAdapterOfSceneAbility.insert(list);
                    // Marking success is what lets endTransaction commit. If insert throws, this
                    // line is skipped and endTransaction rolls back instead.
                    SceneAbilityDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SceneAbilityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the number of deleted rows, for example 3 for a table holding three abilities and 0
     * for an empty one.
     */
    @Override
    public Object clear(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is acquired outside the transaction and released in the outer
                // finally, so it goes back to the shared pool even when the delete or the commit
                // throws.
                SupportSQLiteStatement statement = SceneAbilityDao_Impl.this.__preparedStmtOfClear.acquire();
                try {
                    SceneAbilityDao_Impl.this.__db.beginTransaction();
                    try {
                        Integer num = Integer.valueOf(statement.executeUpdateDelete());
                        SceneAbilityDao_Impl.this.__db.setTransactionSuccessful();
                        return num;
                    } finally {
                        SceneAbilityDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SceneAbilityDao_Impl.this.__preparedStmtOfClear.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Returns all stored rows as a list, which is empty rather than null when the table has no
     * rows.
     */
    @Override
    public Object getSceneAbility(Continuation<? super List<SceneAbility>> continuation) {
        // The query takes no arguments, hence 0. It is created before the Callable runs and
        // released inside it after the cursor closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM scence_ability", 0);
        // The cancellation signal lets cancelling the calling coroutine interrupt the running
        // query.
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<List<SceneAbility>>() {
            @Override
            public List<SceneAbility> call() throws Exception {
                List<SceneAbility> arrayList;
                // Reading inside a transaction keeps every row drawn from one state of the table.
                SceneAbilityDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(SceneAbilityDao_Impl.this.__db, query, false, null);
                    try {
                        // Column indices are resolved by name once, before the loop; a missing
                        // column throws here rather than reading the wrong data.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int companyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
                        int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                        int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
                        int deviceTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceTypeId");
                        int deviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
                        int deviceModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModelId");
                        int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                        int cfgDeviceTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cfgDeviceTypeId");
                        int cfgDeviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cfgDeviceType");
                        int abilitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abilities");
                        int rulesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rules");
                        // Capacity comes from the cursor's row count, so 2 rows give an ArrayList
                        // sized 2.
                        arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            SceneAbility sceneAbility = new SceneAbility();
                            // String columns are checked with isNull so that SQL NULL becomes a
                            // Java null, mirroring how the adapter binds nulls. Integer columns
                            // are read with getInt directly.
                            sceneAbility.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                            sceneAbility.setCompanyId(cursor.getInt(companyIdIndex));
                            sceneAbility.setBrandId(cursor.getInt(brandIdIndex));
                            sceneAbility.setBrand(cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex));
                            sceneAbility.setDeviceTypeId(cursor.getInt(deviceTypeIdIndex));
                            sceneAbility.setDeviceType(cursor.isNull(deviceTypeIndex) ? null : cursor.getString(deviceTypeIndex));
                            sceneAbility.setDeviceModelId(cursor.getInt(deviceModelIdIndex));
                            sceneAbility.setDeviceModel(cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex));
                            sceneAbility.setCfgDeviceTypeId(cursor.getInt(cfgDeviceTypeIdIndex));
                            sceneAbility.setCfgDeviceType(cursor.isNull(cfgDeviceTypeIndex) ? null : cursor.getString(cfgDeviceTypeIndex));
                            // Abilities and rules are rebuilt from their stored strings, and a
                            // NULL column is passed to the converter as null.
                            sceneAbility.setAbilities(SceneAbilityDao_Impl.this.__abilityCategoryInfoListConverters.stringToList(cursor.isNull(abilitiesIndex) ? null : cursor.getString(abilitiesIndex)));
                            sceneAbility.setRules(SceneAbilityDao_Impl.this.__mutExclusiveRuleListConverters.stringToList(cursor.isNull(rulesIndex) ? null : cursor.getString(rulesIndex)));
                            arrayList.add(sceneAbility);
                        }
                        SceneAbilityDao_Impl.this.__db.setTransactionSuccessful();
                    } finally {
                        // The cursor and the query are both freed in this finally, whether mapping
                        // succeeds or throws. endTransaction then runs in the outer finally.
                        cursor.close();
                        query.release();
                    }
                } finally {
                    SceneAbilityDao_Impl.this.__db.endTransaction();
                }
                return arrayList;
            }
        }, continuation);
    }
}
