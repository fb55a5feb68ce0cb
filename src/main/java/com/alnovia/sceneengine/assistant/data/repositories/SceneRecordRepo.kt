/*
 * Keeps a history of scene runs in a Room database. After init() registers the object with the
 * default EventBus, each ActionCheckCompleteEvent becomes either an insert or a status update.
 * Both are keyed by scene id and running time. The public suspend functions run every DAO call on
 * Dispatchers.IO, so callers need not choose a dispatcher.
 */
package com.alnovia.sceneengine.assistant.data.repositories

import androidx.room.Room
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.ability.ActionCheckCompleteEvent
import com.alnovia.sceneengine.engine.ability.ActionResult
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SceneRecordRepo {
    const val DATABASE_NAME = "scene_record.db"
    /**
     * Built when the object is first accessed, using BaseApplication.appContext at that moment.
     */
    val database = Room.databaseBuilder(
        BaseApplication.appContext, SceneRecordDatabase::class.java, DATABASE_NAME
    ).build()

    /**
     * Must be called once before events are recorded. Until then onActionCheckComplete receives
     * nothing, and registering the same subscriber again makes EventBus throw.
     */
    fun init() {
        EventBus.getDefault().register(this)
    }

    /**
     * Records each run that the engine reports, one record per scene and running time: the first
     * report inserts it, a later one for the same run (the user's run or cancel of a scene that
     * asked first) sets its status.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onActionCheckComplete(event: ActionCheckCompleteEvent) = runBlocking {
        // Success and Error both reduce to their code, so the record keeps no other trace of which
        // kind it was.
        val status = when (val result = event.actionResult) {
            is ActionResult.Success -> result.code
            is ActionResult.Error -> result.code
        }
        // For example, scene "s1" with running time 42 gives "s1_42", so every report for that run
        // lands on one row.
        val id = "${event.sceneId}_${event.runningTime}"
        val record = getSceneRecord(id)
        if (record != null) {
            // Only the status changes; the name, icon and account keep the values from the first
            // report.
            record.status = status
            updateSceneRecord(record)
        } else {
            // The login state picks which scene set the scene is looked up in. If the scene is not
            // found there, its name and icon are stored as null.
            val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            val scene = SceneDataManager.getScene(type, event.sceneId)
            // The account is the current account's name, or null when there is none. A null
            // account makes the record one that getSceneRecordsWithNoAccount returns.
            insertSceneRecord(SceneRecord(id, event.sceneId, scene?.name, scene?.icon, status, event.runningTime,
                accountId = AccountManagerImpl.getAccountInfo(BaseApplication.appContext)?.name))
        }
    }

    /**
     * Returns null when no record has this id.
     */
    suspend fun getSceneRecord(id: String): SceneRecord? {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecord(id)
        }
    }

    suspend fun getSceneRecords(): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().sceneRecords()
        }
    }

    suspend fun getSceneRecordsWithAccount(accountId: String): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecordsWithAccount(accountId)
        }
    }

    suspend fun getSceneRecordsWithNoAccount(): List<SceneRecord> {
        return withContext(Dispatchers.IO) {
            database.sceneRecordDao().getSceneRecordsWithNoAccount()
        }
    }

    /**
     * The DAO sets no conflict strategy, so Room's default abort applies if the key already
     * exists.
     */
    suspend fun insertSceneRecord(sceneRecord: SceneRecord) {
        withContext(Dispatchers.IO) {
            database.sceneRecordDao().insertSceneRecord(sceneRecord)
        }
    }

    /**
     * Room matches the stored row by primary key; if no row matches, nothing changes.
     */
    suspend fun updateSceneRecord(sceneRecord: SceneRecord) {
        withContext(Dispatchers.IO) {
            database.sceneRecordDao().updateSceneRecord(sceneRecord)
        }
    }
}
