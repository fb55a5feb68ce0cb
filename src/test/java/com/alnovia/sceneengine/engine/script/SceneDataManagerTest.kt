/*
 * Drives SceneDataManager through its signed-out and signed-in scene lists. It compares what the
 * manager holds in memory with the rows that the scene database's DAO returns for sync status 0
 * (signed out) and 1 (signed in). Each test starts from a closed and forgotten database instance,
 * a signed-out account and empty memory lists. It then adds, reorders, edits, deletes, backs up or
 * restores scenes, and reloads them to show what was stored. Backups are written to a backup
 * folder inside TransferHelper's private transfer folder, renamed to restore, and consumed by
 * restoreDataWhenTransfer.
 */
package com.alnovia.sceneengine.engine.script

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.alnovia.sceneengine.engine.script.scenedata.MySceneLoginCacheData
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData
import com.alnovia.sceneengine.engine.script.scenedata.TransferHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The user's scenes through SceneDataManager as the app keeps them: signed out in memory and in the
 * scene database (syncStatus 0), signed in also on the scene server (stand-in), their order, the
 * sign-in that moves the signed-out scenes to the account, the phone-migration backup and restore,
 * and the scenes that the server suggests.
 */
@RunWith(RobolectricTestRunner::class)
class SceneDataManagerTest {

    /**
     * Read on each use, since the application is new in each test.
     */
    private val context get() = BaseApplication.appContext
    private val dao get() = SceneDatabase.getInstance(context).sceneDetailInfoDao()

    private fun scene(id: String, name: String) = SceneDetailInfo(id = id, name = name)

    /**
     * Gives names in memory order; the !! assumes the list for the type has been loaded.
     */
    private fun names(type: SceneDataType) = SceneDataManager.getScenes(type)!!.map { it.name }

    /** What a restart leaves: the rows in the database, nothing in memory. */
    private suspend fun forgetMemory(type: SceneDataType) {
        // Drops every scene currently held for the type from memory by id, while the database rows
        // stay. A following loadScenes therefore has to read them back.
        SceneDataManager.deleteScenesInCache(type, SceneDataManager.getScenes(type)!!.map { it.id })
    }

    private fun signIn(name: String) = ScreenTestSupport.signIn(name)

    @Before
    fun signedOutWithAnEmptyStore() = runBlocking {
        // each test has a new app and data folder, while the database, the account state and the
        // caches live as long as the process
        (ScreenTestSupport.setStatic(SceneDatabase::class.java, "instance", null) as SceneDatabase?)?.close()
        ScreenTestSupport.signedOutProcess()
        // Memory is emptied for every scene type before the signed-out list is loaded from the
        // new, empty database.
        SceneDataType.values().forEach { forgetMemory(it) }
        SceneDataManager.loadScenes(SceneDataType.LOGOUT)
        // WorkManager.initialize throws if it has already run in this process, so it is guarded by
        // isInitialized.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun signedOutScenesAreSavedLoadedReorderedAndDeleted() = runBlocking {
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("1", "morning"))
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("2", "night"))
        // A new scene goes to the front: adding 1 "morning" and then 2 "night" yields night,
        // morning.
        assertEquals(listOf("night", "morning"), names(SceneDataType.LOGOUT))
        // Compared as a set, since the order of the DAO's rows is not what is checked here.
        assertEquals(setOf("1", "2"), dao.getSceneDataList(0).map { it.id }.toSet())

        // The list given is the whole new order. Clearing memory and reloading then shows it was
        // kept in the database, not only in memory.
        SceneDataManager.syncSceneDataOrder(listOf(scene("1", "morning"), scene("2", "night")))
        forgetMemory(SceneDataType.LOGOUT)
        SceneDataManager.loadScenes(SceneDataType.LOGOUT)
        assertEquals("the order is stored", listOf("morning", "night"), names(SceneDataType.LOGOUT))

        // Returns true when the scene was removed, after which it is gone from memory and its row
        // from the database. An unknown id gives false.
        assertTrue(SceneDataManager.deleteScenes(SceneDataType.LOGOUT, listOf("1")))
        assertNull(SceneDataManager.getScene(SceneDataType.LOGOUT, "1"))
        assertEquals(listOf("2"), dao.getSceneDataList(0).map { it.id })
        assertFalse("an id that is not there", SceneDataManager.deleteScenes(SceneDataType.LOGOUT, listOf("9")))
    }

    @Test
    fun signingInMovesTheSignedOutScenesToTheAccount() = runBlocking {
        // made while signed out, as the create screen does: the server names it, the phone keeps it
        val made = CreateSceneRepository().createSceneInLogout(CreateSceneData(name = "walk"))
        // The server's answer is a Success whose data lists the created scene, and its id is used
        // for the signed-out copy.
        val id = (made as HttpResult.Success).data!![0].id
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene(id, "walk"))
        signIn("ann")
        // Loading the signed-in list after sign-in carries the signed-out scene over. It leaves
        // the signed-out list and its status-0 row, and a status-1 row holds it under the same id.
        SceneDataManager.loadScenes(SceneDataType.LOGIN)

        assertEquals(listOf("walk"), names(SceneDataType.LOGIN))
        assertTrue(names(SceneDataType.LOGOUT).isEmpty())
        assertEquals("the account holds it under its id", listOf(id), dao.getSceneDataList(1).map { it.id })
        assertTrue(dao.getSceneDataList(0).isEmpty())
    }

    @Test
    fun signedInScenesAreSyncedReorderedEditedAndDeletedOnTheServer() = runBlocking {
        signIn("bob")
        val created = CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(
            CreateSceneData(name = "wake"), CreateSceneData(name = "sleep"), CreateSceneData(name = "read")
        )))
        val ids = (created as HttpResult.Success).data!!.map { it.id }
        SceneDataManager.loadScenes(SceneDataType.LOGIN)
        // Compared as sets, because no order has been set yet.
        assertEquals(setOf("wake", "sleep", "read"), names(SceneDataType.LOGIN).toSet())
        assertEquals(ids.toSet(), dao.getSceneDataList(1).map { it.id }.toSet())

        // Sorting by name gives read, sleep, wake as the new order.
        val order = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.sortedBy { it.name }
        SceneDataManager.syncSceneDataOrder(order)
        // syncSceneDataOrder writes orderId values to the database at once, so sorting the rows by
        // orderId and parsing each stored detail gives the new order.
        assertEquals("stored", listOf("read", "sleep", "wake"), dao.getSceneDataList(1).sortedBy { it.orderId }.map { it.getSceneDetailInfo()!!.name })
        // what the sort work (SortSyncWorker) runs once the network is there
        assertTrue(MySceneLoginCacheData.syncSceneDataOrder())
        // Memory is cleared and reloaded from the server, so the order asserted next is the one
        // the server keeps after the sync call above.
        forgetMemory(SceneDataType.LOGIN)
        SceneDataManager.loadScenes(SceneDataType.LOGIN)
        assertEquals("the server holds the new order", listOf("read", "sleep", "wake"), names(SceneDataType.LOGIN))

        // As the final list shows, ids[1] is the sleep scene; its copy renamed to nap is written
        // back through updateScenes.
        val edited = SceneDataManager.getScene(SceneDataType.LOGIN, ids[1])!!.copy(name = "nap")
        SceneDataManager.updateScenes(SceneDataType.LOGIN, listOf(edited), true)
        assertEquals("nap", dao.getSceneData(ids[1])!!.getSceneDetailInfo()!!.name)
        // One edit of the freshly created scene leaves its sceneVer at 2.
        assertEquals(2, SceneDataManager.getScene(SceneDataType.LOGIN, ids[1])!!.sceneVer)

        // Deleting ids[0] (wake) and reloading from the server leaves read and nap in the stored
        // order.
        assertTrue(SceneDataManager.deleteScenes(SceneDataType.LOGIN, listOf(ids[0])))
        forgetMemory(SceneDataType.LOGIN)
        SceneDataManager.loadScenes(SceneDataType.LOGIN)
        assertEquals(listOf("read", "nap"), names(SceneDataType.LOGIN))

        // a scene that the server does not hold stays
        SceneDataManager.addScene(SceneDataType.LOGIN, scene("local", "draft"))
        // A signed-in delete of an id the server does not hold reports false and removes nothing,
        // neither from memory nor from the status-1 rows.
        assertFalse(SceneDataManager.deleteScenes(SceneDataType.LOGIN, listOf("local")))
        assertNotNull(SceneDataManager.getScene(SceneDataType.LOGIN, "local"))
        assertTrue(dao.getSceneDataList(1).any { it.id == "local" })
    }

    /**
     * mTransferDir is a private static path, read by reflection with get(null). The backup and
     * restore folders live inside it.
     */
    private val transfer
        get() = File(TransferHelper::class.java.getDeclaredField("mTransferDir").run { isAccessible = true; get(null) as String })

    /** Backs up as the migration tool asks, then hands the backup over as the new phone's restore folder. */
    private fun backUpAndHandOver(file: String) {
        // The backup finishes later and announces its end with the backup.finished broadcast,
        // which Robolectric records in broadcastIntents. The named file must then exist in the
        // backup folder, and renaming the folder to restore makes it what restoreDataWhenTransfer
        // reads.
        val backup = File(transfer, "backup")
        SceneDataManager.backupWhenTransfer()
        val app = shadowOf(BaseApplication.app)
        ScreenTestSupport.waitFor("the backup") { app.broadcastIntents.any { it.action == "com.alnovia.sceneengine.backup.finished" } }
        assertTrue(File(backup, file).exists())
        // renameTo returns false when it cannot move the folder, and that fails the test here.
        assertTrue(backup.renameTo(File(transfer, "restore")))
    }

    @Test
    fun aBackupIsRestoredWithNewIds() = runBlocking {
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("1", "morning"))
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("2", "night"))
        // For signed-out scenes the backup folder holds the scene-engine-db database file.
        backUpAndHandOver("scene-engine-db")
        SceneDataManager.deleteScenes(SceneDataType.LOGOUT, listOf("1", "2"))

        // Restoring brings back both names under new ids as two status-0 rows and deletes the
        // transfer folder. A second call then finds nothing and returns false.
        assertTrue(SceneDataManager.restoreDataWhenTransfer())
        val restored = SceneDataManager.getScenes(SceneDataType.LOGOUT)!!
        assertEquals(setOf("morning", "night"), restored.map { it.name }.toSet())
        assertTrue(restored.none { it.id == "1" || it.id == "2" })
        assertEquals(2, dao.getSceneDataList(0).size)
        assertFalse("the transfer files are gone", transfer.exists())
        assertFalse("nothing left to restore", SceneDataManager.restoreDataWhenTransfer())
    }

    @Test
    fun onlyASenderHoldingTheTransferPermissionStartsABackup() = runBlocking {
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("1", "morning"))
        val app = shadowOf(BaseApplication.app)
        fun backedUp() = app.broadcastIntents.any { it.action == "com.alnovia.sceneengine.backup.finished" }
        // Here the sender is the app itself, whose held permissions Robolectric consults. Without
        // the transfer permission the first broadcast starts no backup within the bounded wait;
        // once the permission is granted to the app, the second broadcast does.
        context.sendBroadcast(Intent("com.alnovia.sceneengine.backup"))
        assertFalse("an app without the permission", ScreenTestSupport.await(1000) { backedUp() })
        app.grantPermissions("com.alnovia.sceneengine.permission.BACKUP_RESTORE") // the migration tool holds it
        context.sendBroadcast(Intent("com.alnovia.sceneengine.backup"))
        ScreenTestSupport.waitFor("the backup") { backedUp() }
    }

    @Test
    fun aRestoreThatFailsOnABrokenRowLeavesTheNextRestoreFree() = runBlocking {
        SceneDataManager.addScene(SceneDataType.LOGOUT, scene("1", "morning"))
        backUpAndHandOver("scene-engine-db")
        val restore = File(transfer, "restore")
        // The intact handed-over folder is copied aside before its database is damaged.
        val copy = File(context.cacheDir, "handed-over").also { restore.copyRecursively(it) }
        // Every row's detailInfoStr becomes an unparsable "{", so restoreDataWhenTransfer throws
        // instead of returning.
        SQLiteDatabase.openDatabase(File(restore, "scene-engine-db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("update scene_detail_info set detailInfoStr = '{'") }
        assertTrue(runCatching { SceneDataManager.restoreDataWhenTransfer() }.isFailure)

        // Putting the intact copy back over the restore folder lets the next restore succeed, so
        // the failed attempt leaves nothing behind that blocks it.
        copy.copyRecursively(restore, overwrite = true)
        assertTrue(SceneDataManager.restoreDataWhenTransfer())
    }

    @Test
    fun aSignedInBackupIsCreatedAgainInTheAccount() = runBlocking {
        signIn("cyd")
        CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(CreateSceneData(name = "gym"))))
        SceneDataManager.loadScenes(SceneDataType.LOGIN)
        val old = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single().id
        // For a signed-in account the backup folder holds login_scene_data.json.
        backUpAndHandOver("login_scene_data.json")
        assertTrue(SceneDataManager.deleteScenes(SceneDataType.LOGIN, listOf(old)))

        // The restore creates the scene again in the account. After reloading from the server it
        // is the only scene, under a new id, and it is the only status-1 row.
        assertTrue(SceneDataManager.restoreDataWhenTransfer())
        forgetMemory(SceneDataType.LOGIN)
        SceneDataManager.loadScenes(SceneDataType.LOGIN)
        val restored = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single()
        assertEquals("gym", restored.name)
        assertTrue(restored.id != old)
        assertEquals(listOf(restored.id), dao.getSceneDataList(1).map { it.id })
    }

    @Test
    fun suggestedScenesLoadFromTheServer() = runBlocking {
        var loaded: List<SceneDetailInfo>? = null
        // The callback records what onDataLoad hands over; the other notifications are not used
        // here.
        RecommendSceneData.addSceneDataCallback(object : ISceneDataCallback {
            override fun onDataLoad(scenes: List<SceneDetailInfo>) { loaded = scenes }
            override fun onDataUpdate(scenes: List<SceneDetailInfo>, needAllStart: Boolean) {}
            override fun onDataAdd(scenes: List<SceneDetailInfo>) {}
            override fun onDataDelete(isSuccess: Boolean, delSuccList: List<SceneDetailInfo>) {}
        })
        RecommendSceneData.loadScenes(false)
        val scenes = RecommendSceneData.getAllScenes()
        assertNotNull(scenes)
        // The callback's list and getAllScenes hold the same ids in the same order, and every
        // scene is marked as suggested and as having a script. getScene then finds a scene by its
        // id.
        assertEquals(scenes!!.map { it.id }, loaded!!.map { it.id })
        assertTrue(scenes.all { it.adviceScene && it.isHasScript })
        assertEquals(scenes[0].name, RecommendSceneData.getScene(scenes[0].id)!!.name)
    }
}
