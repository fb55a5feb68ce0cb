/*
 * Backs up and restores scene data during transfer between phones, using a transfer folder under
 * the app's files directory with backup and restore subfolders. A backup either writes a given
 * scene list as a JSON file, with each scene's icon info stored inside it as a JSON string, or
 * copies the scene database and its -shm and -wal files, then sends a finished broadcast if it
 * succeeded. A restore reads the restore folder and uses the JSON file when present, otherwise the
 * database. Every scene gets a new id built from a timestamp, is bound to the current device, and
 * has its icon saved again through the injected icon helper under the new id. A volatile
 * isTransfer flag makes a restore read that finds another one in progress return an empty list,
 * and deleteFiles removes the whole transfer folder before each backup and after each restore
 * read. init must run so that incoming backup and restore broadcasts reach SceneDataManager and
 * Sync.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.createNewFileAfterDeleteExist
import com.alnovia.sceneengine.common.utils.isExistOrCreateNewDir
import com.alnovia.sceneengine.common.utils.openDatabase
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.sync.Sync
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TransferHelper {

    private const val TAG = "TransferHelper"
    /**
     * Root folder under filesDir that holds both subfolders; deleteFiles removes it as a whole, so
     * backup and restore files never outlive one operation.
     */
    private const val TRANSFER_DIR = "bxmover"
    private const val BACKUP_DIR = "backup"
    private const val RESTORE_DIR = "restore"
    /**
     * One name serves for the login-mode backup file and for the file looked for on restore; if it
     * exists in the restore folder, restore reads JSON instead of the database.
     */
    private const val LOGIN_SCENE_DATA_FILE_NAME = "login_scene_data.json"
    private const val ACTION_SCENE_ENGINE_BACKUP = "com.alnovia.sceneengine.backup"
    private const val ACTION_SCENE_ENGINE_RESTORE = "com.alnovia.sceneengine.restore"
    private const val ACTION_SCENE_ENGINE_RESTORE_FINISH = "com.alnovia.sceneengine.restore.finished"
    private const val ACTION_SCENE_ENGINE_BACKUP_FINISHED = "com.alnovia.sceneengine.backup.finished"
    // held by the phone-migration tool that sends the backup and restore actions
    private const val PERMISSION_BACKUP_RESTORE = "com.alnovia.sceneengine.permission.BACKUP_RESTORE"
    /**
     * The main SQLite file followed by its shared-memory and write-ahead-log files. They are
     * copied together so the copy includes changes still held in the WAL. Only a failure on the
     * first entry aborts the copy.
     */
    private val mDbFiles =
        arrayOf("scene-engine-db", "scene-engine-db-shm", "scene-engine-db-wal")

    /**
     * These paths are computed once, when the object is first accessed, so
     * BaseApplication.appContext must already be set at that point.
     */
    private val mTransferDir =
        BaseApplication.appContext.filesDir.absolutePath + File.separator + TRANSFER_DIR
    private val mBackupDir =
        BaseApplication.appContext.filesDir.absolutePath + File.separator + TRANSFER_DIR + File.separator + BACKUP_DIR
    private val mRestoreDir =
        BaseApplication.appContext.filesDir.absolutePath + File.separator + TRANSFER_DIR + File.separator + RESTORE_DIR

    /**
     * Set at the start of each restore read and cleared at its end; a second read that starts
     * while it is true returns an empty list and leaves the files alone.
     */
    @Volatile
    private var isTransfer = false

    /**
     * Injected from outside; while it is null, icons are neither written into backups nor
     * restored, but scenes still are.
     */
    @Volatile
    private var iconHelper: ISceneIconHelper? = null

    fun getIconHelper(): ISceneIconHelper? = iconHelper

    /**
     * 设置图标处理器（由外部注入）
     */
    fun setIconHelper(helper: ISceneIconHelper) {
        logD(TAG, "setIconHelper: helper=${helper.javaClass.simpleName}")
        this.iconHelper = helper
    }

    /**
     * Public so that init can register it. The backup action goes to SceneDataManager, and the
     * restore action goes to Sync with the receiving Context, so a null context drops a restore
     * request without any log beyond the action line. Any other action is ignored.
     */
    val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                logD(TAG, "onReceive action ${it.action}")
                when (it.action) {
                    ACTION_SCENE_ENGINE_BACKUP -> {
                        SceneDataManager.backupWhenTransfer()
                    }

                    ACTION_SCENE_ENGINE_RESTORE -> {
                        context?.let { context ->
                            Sync.restore(context)
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }

    }

    /**
     * 复制场景引擎数据库文件到备份目录
     */
    private suspend fun copySceneDataDatabaseToBackupDir(
        context: Context, ioDispatcher: CoroutineDispatcher
    ): Boolean {
        // Returns false when the database folder can't be resolved or the main file fails to copy.
        // It returns true otherwise, even when the -shm or -wal copy failed or the transfer folder
        // could not be made.
        return withContext(ioDispatcher) {
            val dbPath = context.getDatabasePath("scene-engine-db")
            logD(TAG, "copyDatabaseToBackupDir, source path ${dbPath.absolutePath}")
            // 数据库目录
            val databaseDir = dbPath.parentFile
            logD(TAG, "source parent dir ${databaseDir?.absolutePath}")
            if (databaseDir == null) {
                return@withContext false
            }

            // The transfer-folder check runs again for each file. A failed mkdir is only logged;
            // the mkdirs on the backup folder or the copy that follows then shows the problem.
            mDbFiles.forEach { file ->
                val sourceFile = File(databaseDir.absolutePath, file)
                val mDir = File(mTransferDir)
                val mkDirResult = mDir.isExistOrCreateNewDir()
                logD(TAG, "transfer dir ${mDir.absolutePath}")
                if (!mkDirResult) {
                    logD(TAG, "mkdir failed")
                }

                val targetFile = File(mBackupDir, file)
                logD(
                    TAG,
                    "copy file source ${sourceFile.absolutePath} target ${targetFile.absolutePath}"
                )
                val targetDir = targetFile.parentFile
                if (targetDir != null && !targetDir.exists()) {
                    logD(TAG, "create parent file")
                    targetDir.mkdirs()
                }

                try {
                    FileInputStream(sourceFile).use { inputStream ->
                        FileOutputStream(targetFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // The also block stores the read count before the comparison. read
                            // returns -1 at end of stream, which ends the loop, and each pass
                            // writes only the bytes actually read from the 1 KB buffer.
                            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            outputStream.flush()
                            logD(TAG, "copy db file finished")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure on the -shm or -wal file is printed and skipped, and the loop goes
                    // on; only a failure on mDbFiles[0] makes the whole copy return false.
                    if (file == mDbFiles[0]) {
                        return@withContext false
                    }
                }
            }
            return@withContext true
        }
    }

    /**
     * Opens the restored database copy, turns each scene_detail_info row into a scene with a new
     * id, and returns the scenes in reverse row order. If another restore read is in progress, it
     * returns an empty list without opening or deleting anything.
     */
    private suspend fun getSceneDataListFromDatabase(
        ioDispatcher: CoroutineDispatcher, restoreDir: String
    ): ArrayList<SceneDetailInfo> {
        return withContext(ioDispatcher) {
            if (isTransfer) {
                logD(TAG, "restore: is transferring, skip")
                return@withContext ArrayList()
            }
            isTransfer = true
            val sceneDataList = ArrayList<SceneDetailInfo>()

            val dbFile = File(restoreDir, "scene-engine-db")
            logD(TAG, "restore: database file path=${dbFile.absolutePath}, exists=${dbFile.exists()}")
            // A null result is logged and the method returns an empty list, but the finally block
            // below still clears the restore files and the flag.
            val db = dbFile.openDatabase()

            try {
                if (db != null) {
                    val dataList = queryDatabaseData(db)
                    // queryDatabaseData gives rows in cursor order with ids t, t+1, t+2 for rows
                    // A, B, C; reversing them yields C(t+2), B(t+1), A(t).
                    sceneDataList.addAll(dataList.reversed())
                    for (data in sceneDataList) {
                        logD(TAG, "restore: scene data name=${data.name}, id=${data.id}")
                    }
                } else {
                    logD(TAG, "restore: ERROR - open db file failed")
                }
            } finally {
                // The database handle is closed before deleteFiles removes its file. Because this
                // runs in finally, the folder is cleared and the flag reset even when the query
                // throws, so a later restore is not skipped.
                db?.close()
                deleteFiles()
                isTransfer = false
            }
            return@withContext sceneDataList
        }

    }

    /**
     * Parses the JSON backup file, which may come in several shapes, and returns its scenes with
     * new ids. When one parse throws, it falls back to looser ones, ending with a last bare-array
     * attempt.
     */
    private suspend fun getSceneDataListFromFile(
        ioDispatcher: CoroutineDispatcher, restoreDir: String
    ): ArrayList<SceneDetailInfo> {
        return withContext(ioDispatcher) {
            if (isTransfer) {
                logD(TAG, "is transferring")
                return@withContext ArrayList()
            }
            isTransfer = true
            val sceneDataList = ArrayList<SceneDetailInfo>()
            try {
                val backupDataFile = File(restoreDir, LOGIN_SCENE_DATA_FILE_NAME)
                // A missing file clears the flag and returns an empty list without calling
                // deleteFiles, so the rest of the restore folder stays in place.
                if (!backupDataFile.exists()) {
                    logD(TAG, "create file failed")
                    isTransfer = false
                    return@withContext sceneDataList
                }
                try {
                    val content = backupDataFile.readText()
                    // 新格式包含 iconInfoMap 或 sceneDataList 字段
                    val containsChinese = content.contains("\"iconInfoMap\"") || content.contains("\"sceneDataList\"")
                    if (containsChinese) {
                        try {
                            try {
                                // The icon map is keyed by the scenes' old ids, so the old-to-new
                                // id map built below is what lets each icon follow its scene.
                                val backupData = GsonCache.json.fromJson(content, SceneBackupData::class.java)
                                val timestamp = System.currentTimeMillis()
                                val sceneIdMap = mutableMapOf<String, String>()

                                // 先恢复场景数据并生成新的场景ID
                                backupData.sceneDataList.forEachIndexed { index, sceneDetailInfo ->
                                    val oldSceneId = sceneDetailInfo.id
                                    // New ids are the current time in milliseconds plus the list
                                    // index; with t=1000, three scenes become 1000, 1001 and 1002,
                                    // so the ids are distinct within one restore.
                                    val newId = (timestamp + index).toString()
                                    // If two scenes share an old id, the later one overwrites the
                                    // map entry, and the icon for that id is then saved only under
                                    // the later new id.
                                    sceneIdMap[oldSceneId] = newId
                                    sceneDetailInfo.id = newId
                                    // Called after the id is set because updateSceneDataInfo
                                    // copies the scene id into each script's id.
                                    updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                                    sceneDataList.add(sceneDetailInfo)
                                }

                                // 通过iconHelper根据新的场景ID恢复图标信息
                                val helper = iconHelper
                                var iconCount = 0
                                // With no helper or an empty map, icons are skipped. An icon whose
                                // old id matches no restored scene is dropped, and one failed save
                                // is logged without stopping the others.
                                if (helper != null && backupData.iconInfoMap.isNotEmpty()) {
                                    backupData.iconInfoMap.forEach { (oldSceneId, iconBackupInfo) ->
                                        val newSceneId = sceneIdMap[oldSceneId]
                                        if (newSceneId != null) {
                                            try {
                                                helper.saveIconFromBackupInfo(newSceneId, iconBackupInfo)
                                                iconCount++
                                            } catch (e: Exception) {
                                                logD(TAG, "restore: failed to restore icon for scene $newSceneId: ${e.message}")
                                            }
                                        }
                                    }
                                }
                                logD(TAG, "restore: read file successfully, scenes=${sceneDataList.size}, icons=${iconCount}")
                            } catch (e: ClassNotFoundException) {
                                try {
                                    val jsonObject = GsonCache.json.fromJson(content, JsonObject::class.java)
                                    if (!jsonObject.has("sceneDataList")) {
                                        // Any exception here, including the missing-key one, is
                                        // wrapped and thrown again to the enclosing catch blocks.
                                        throw Exception("sceneDataList field not found")
                                    }
                                    val sceneDataListType = object : TypeToken<CopyOnWriteArrayList<SceneDetailInfo>>() {}.type
                                    val sceneDataListJson = GsonCache.json.fromJson<CopyOnWriteArrayList<SceneDetailInfo>>(
                                        jsonObject.getAsJsonArray("sceneDataList"), sceneDataListType
                                    )
                                    val timestamp = System.currentTimeMillis()
                                    sceneDataListJson.forEachIndexed { index, sceneDetailInfo ->
                                        sceneDetailInfo.id = (timestamp + index).toString()
                                        updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                                        sceneDataList.add(sceneDetailInfo)
                                    }
                                    logD(TAG, "restore: read file successfully, scenes=${sceneDataList.size}")
                                } catch (e: Exception) {
                                    throw Exception("Failed to parse new format", e)
                                }
                            } catch (e: Exception) {
                                // Every failure of the parse above, including the wrapped one,
                                // ends up in the next catch, which tries the whole content as a
                                // bare array.
                                throw Exception("Failed to parse new format", e)
                            }
                        } catch (e: Exception) {
                            // Tries the whole content as a plain JSON array of scenes. If this
                            // throws too, the exception reaches the catch around the whole parse,
                            // where one more bare-array attempt runs.
                            val sceneDataListType = object : TypeToken<CopyOnWriteArrayList<SceneDetailInfo>>() {}.type
                            val sceneDataListJson = GsonCache.json.fromJson<CopyOnWriteArrayList<SceneDetailInfo>>(
                                content, sceneDataListType
                            )
                            val timestamp = System.currentTimeMillis()
                            sceneDataListJson.forEachIndexed { index, sceneDetailInfo ->
                                sceneDetailInfo.id = (timestamp + index).toString()
                                updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                                sceneDataList.add(sceneDetailInfo)
                            }
                            logD(TAG, "restore: read file successfully, scenes=${sceneDataList.size}")
                        }
                    } else {
                        try {
                            // Plain array as written by saveSceneDataToFile, in which each scene
                            // carries its icon as a JSON string in customIconBackupInfo.
                            val sceneDataListType = object : TypeToken<CopyOnWriteArrayList<SceneDetailInfo>>() {}.type
                            val sceneDataListJson = GsonCache.json.fromJson<CopyOnWriteArrayList<SceneDetailInfo>>(
                                content, sceneDataListType
                            )
                            val timestamp = System.currentTimeMillis()
                            var iconCount = 0
                            val helper = iconHelper
                            sceneDataListJson.forEachIndexed { index, sceneDetailInfo ->
                                val sceneId = (timestamp + index).toString()

                                // 尝试从customIconBackupInfo字段恢复图标信息
                                if (sceneDetailInfo.customIconBackupInfo != null && sceneDetailInfo.customIconBackupInfo!!.isNotEmpty() && helper != null) {
                                    try {
                                        val iconBackupInfo = GsonCache.json.fromJson(
                                            sceneDetailInfo.customIconBackupInfo,
                                            SceneIconBackupInfo::class.java
                                        )
                                        helper.saveIconFromBackupInfo(sceneId, iconBackupInfo)
                                        iconCount++
                                    } catch (e: Exception) {
                                        logD(TAG, "restore: failed to restore icon for scene $sceneId: ${e.message}")
                                    }
                                }
                                sceneDetailInfo.id = sceneId
                                // 清空图标信息字段
                                sceneDetailInfo.customIconBackupInfo = null
                                
                                updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                                sceneDataList.add(sceneDetailInfo)
                            }
                            logD(TAG, "restore: read file successfully, scenes=${sceneDataList.size}, icons=${iconCount}")
                        } catch (e: Exception) {
                            // When the array parse throws, the content is tried as an object
                            // holding sceneDataList. Without that key, the original array error is
                            // thrown again.
                            try {
                                val sceneDataListType = object : TypeToken<CopyOnWriteArrayList<SceneDetailInfo>>() {}.type
                                val jsonObject = GsonCache.json.fromJson(content, JsonObject::class.java)
                                if (jsonObject.has("sceneDataList")) {
                                    val sceneDataListJson = GsonCache.json.fromJson<CopyOnWriteArrayList<SceneDetailInfo>>(
                                        jsonObject.getAsJsonArray("sceneDataList"), sceneDataListType
                                    )
                                    val timestamp = System.currentTimeMillis()
                                    sceneDataListJson.forEachIndexed { index, sceneDetailInfo ->
                                        sceneDetailInfo.id = (timestamp + index).toString()
                                        updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                                        sceneDataList.add(sceneDetailInfo)
                                    }
                                    logD(TAG, "restore: read file successfully, scenes=${sceneDataList.size}")
                                } else {
                                    throw e
                                }
                            } catch (e: Exception) {
                                logD(TAG, "restore: failed to parse file: ${e.message}")
                                // Thrown again so that the outer catch gets a last chance with a
                                // fresh read of the file.
                                throw e
                            }
                        }
                    }
                    for(data in sceneDataList) {
                        logD(TAG, "restore data , name ${data.name} id ${data.id}")
                    }
                } catch (e: Exception) {
                    // Reads the file again and parses it once more as a bare array. A failure here
                    // is only logged, and the method goes on with whatever scenes were already
                    // added.
                    logD(TAG, "restore: failed to parse file: ${e.message}")
                    try {
                        val content = backupDataFile.readText()
                        val sceneDataListJson =
                            GsonCache.json.fromJson<CopyOnWriteArrayList<SceneDetailInfo>>(
                                content,
                                object : TypeToken<CopyOnWriteArrayList<SceneDetailInfo>>() {}.type
                            )
                        val timestamp = System.currentTimeMillis()
                        sceneDataListJson.forEachIndexed { index, sceneDetailInfo ->
                            sceneDetailInfo.id = (timestamp + index).toString()
                            updateSceneDataInfo(sceneDetailInfo)
                            sceneDataList.add(sceneDetailInfo)
                        }
                        logD(TAG, "restore: fallback parsing succeeded, scenes=${sceneDataList.size}")
                    } catch (e: Exception) {
                        logD(TAG, "restore: fallback parsing failed: ${e.message}")
                    }
                }
                // Clears the flag and deletes the transfer folder, restore file included, whether
                // or not parsing produced any scenes. The outer catch below only resets the flag
                // and leaves the files in place.
                isTransfer = false
                deleteFiles()
            } catch (e: Exception) {
                logD(TAG, "restore: ERROR in getSceneDataListFromFile: ${e.message}")
                e.printStackTrace()
                isTransfer = false
            }
            return@withContext sceneDataList
        }
    }

    /**
     * Writes the given scenes as a plain JSON array to the backup folder after storing each
     * scene's icon info in it as a JSON string. Returns false if the file can't be created or if
     * anything below throws.
     */
    private suspend fun saveSceneDataToFile(
        sceneDataList: List<SceneDetailInfo>, ioDispatcher: CoroutineDispatcher
    ): Boolean {
        return withContext(ioDispatcher) {
            try {
                val mDir = File(mTransferDir)
                val mkDirResult = mDir.isExistOrCreateNewDir()
                logD(TAG, "transfer dir ${mDir.absolutePath}")
                if (!mkDirResult) {
                    logD(TAG, "mkdir failed")
                }

                val backupDataFile = File(mBackupDir, LOGIN_SCENE_DATA_FILE_NAME)
                logD(TAG, "backup data dir ${backupDataFile.absolutePath}")
                // Any earlier file is replaced. If creation fails, the method returns before any
                // scene is changed.
                if (!backupDataFile.createNewFileAfterDeleteExist()) {
                    logD(TAG, "create file failed")
                    return@withContext false
                }
                
                logD(TAG, "create file successfully")
                
                // 从iconHelper获取图标信息并保存到sceneDetailInfo中
                val helper = iconHelper
                if (helper == null) {
                    logD(TAG, "backup: iconHelper is NULL, cannot backup icon info")
                }
                var iconCount = 0
                
                // 将图标信息保存到sceneDetailInfo的customIconBackupInfo字段中
                sceneDataList.forEach { sceneDetailInfo ->
                    try {
                        if (helper != null) {
                            val iconBackupInfo = helper.getIconBackupInfo(sceneDetailInfo.id)
                            if (iconBackupInfo != null) {
                                // 将图标信息序列化为JSON字符串并保存
                                sceneDetailInfo.customIconBackupInfo = GsonCache.json.toJson(iconBackupInfo)
                                iconCount++
                            } else {
                                // 如果图标信息为null，清空字段
                                sceneDetailInfo.customIconBackupInfo = null
                            }
                        } else {
                            sceneDetailInfo.customIconBackupInfo = null
                        }
                    } catch (e: Exception) {
                        logD(TAG, "backup: failed to backup icon for scene ${sceneDetailInfo.id}: ${e.message}")
                        sceneDetailInfo.customIconBackupInfo = null
                    }
                }
                
                // 直接保存sceneDetailInfo数组
                val writeStream = FileOutputStream(backupDataFile)
                // Serialized after the icon loop so that the stored strings are included;
                // toByteArray encodes the text as UTF-8.
                val content = GsonCache.json.toJson(sceneDataList)
                writeStream.write(content.toByteArray())
                writeStream.close()
                logD(TAG, "backup: write file successfully, scenes=${sceneDataList.size}, icons=${iconCount}")
                return@withContext true
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }

    /**
     * Reads every row of scene_detail_info and turns detailInfoStr into a scene with id
     * timestamp+index, then binds it to this device. The optional customIconInfo column is
     * restored through the icon helper under the new id. A missing required column makes
     * getColumnIndexOrThrow throw out of this method.
     */
    private fun queryDatabaseData(db: SQLiteDatabase): List<SceneDetailInfo> {
        val sceneList = mutableListOf<SceneDetailInfo>()
        val timestamp = System.currentTimeMillis()
        val sceneIdMap = mutableMapOf<String, String>()

        db.rawQuery("SELECT * FROM scene_detail_info", null)
            .use { cursor ->
                // 时间戳加上索引保证场景ID唯一
                var index = 0
                while (cursor.moveToNext()) {
                    val sceneId = cursor.getString(cursor.getColumnIndexOrThrow("sceneId"))
                    val orderId = cursor.getInt(cursor.getColumnIndexOrThrow("orderId"))
                    val syncStatus = cursor.getInt(cursor.getColumnIndexOrThrow("syncStatus"))
                    val detailInfoStr = cursor.getString(cursor.getColumnIndexOrThrow("detailInfoStr"))
                    // 尝试读取customIconInfo字段（如果存在）
                    val customIconInfoStr = try {
                        // When the table has no such column, getColumnIndex returns -1 and the row
                        // gets null, so no icon is restored for it.
                        val columnIndex = cursor.getColumnIndex("customIconInfo")
                        if (columnIndex >= 0) cursor.getString(columnIndex) else null
                    } catch (e: Exception) {
                        null
                    }

                    val sceneDetailInfo = GsonCache.json.fromJson<SceneDetailInfo>(
                        detailInfoStr, SceneDetailInfo::class.java
                    )
                    // index++ uses the value before incrementing it, so the first row gets
                    // timestamp+0, the next timestamp+1, and so on.
                    val newSceneId = (timestamp + index++).toString()
                    sceneIdMap[sceneId] = newSceneId

                    sceneDetailInfo.id = newSceneId
                    updateSceneDataInfo(sceneDetailInfo = sceneDetailInfo)
                    sceneList.add(sceneDetailInfo)

                    // 通过iconHelper根据新的场景ID恢复图标信息
                    // 从独立的customIconInfo字段读取
                    val iconInfoStr = customIconInfoStr
                    if (iconInfoStr != null && iconInfoStr.isNotEmpty()) {
                        try {
                            val iconBackupInfo = GsonCache.json.fromJson(
                                iconInfoStr,
                                SceneIconBackupInfo::class.java
                            )
                            
                            // 直接访问字段来打印SceneIconBackupInfo的各个字段
                            val type = iconBackupInfo.type
                            val color = iconBackupInfo.color
                            val resId = iconBackupInfo.resId
                            val pkg = iconBackupInfo.pkg
                            logD(TAG, "restore: parsed iconBackupInfo, type=$type, color=$color, resId=$resId, pkg=$pkg")
                            val helper = iconHelper
                            logD(TAG, "restore: iconHelper is ${if (helper == null) "NULL" else "SET"}")
                            // Without a helper the scene is still returned; only its icon is
                            // skipped, and a failed parse or save of the icon is logged the same
                            // way.
                            if (helper == null) {
                                logD(TAG, "restore: ERROR - iconHelper is NULL, cannot restore icon from database for scene id=$newSceneId")
                            } else {
                                helper.saveIconFromBackupInfo(newSceneId, iconBackupInfo)
                                logD(TAG, "restore: SUCCESS - restored icon info from database for scene id=$newSceneId (old id=$sceneId)")
                            }
                        } catch (e: Exception) {
                            logD(TAG, "restore: ERROR - failed to restore icon info from database for scene id=$newSceneId: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                    logD(TAG, "restore: read db file, scene data id $sceneId -> $newSceneId orderId $orderId syncStatus $syncStatus")
                }
            }
        return sceneList
    }

    // 需要处理deviceInfo, script.id, script.siddhi, scriptFlow ,crossDevId,

    private fun updateSceneDataInfo(sceneDetailInfo: SceneDetailInfo) {
        val currentDevice = AbilityManager.getCurrentDevice()
        sceneDetailInfo.deviceInfos?.clear()
        sceneDetailInfo.deviceInfos?.add(AbilityManager.getCurrentDevice())
        sceneDetailInfo.scripts?.forEach { scriptDetailInfo: ScriptDetailInfo ->
            scriptDetailInfo.id = sceneDetailInfo.id
            scriptDetailInfo.siddhi = ""
            scriptDetailInfo.scriptFlow?.triggerMatchGroups?.forEach { abilityGroups ->
                abilityGroups.abilities?.forEach { abilityData ->
                    // 是本机则更新为当前系统的设备ID
                    if (abilityData.deviceTypeId == DeviceType.PHONE.deviceTypeId) {
                        abilityData.crossDevIds?.clear()
                        abilityData.crossDevIds?.add(currentDevice.crossDevId)
                    }
                }
            }
            scriptDetailInfo.scriptFlow?.actPreMatchGroups?.forEach { actPreMatchGroups ->
                actPreMatchGroups.abilities?.forEach { abilityData ->
                    // 是本机则更新为当前系统的设备ID
                    if (abilityData.deviceTypeId == DeviceType.PHONE.deviceTypeId) {
                        abilityData.crossDevIds?.clear()
                        abilityData.crossDevIds?.add(currentDevice.crossDevId)
                    }
                }
            }
        }
    }

    /**
     * 备份场景引擎的数据
     */
    suspend fun backup(isLogin: Boolean, sceneDataList: List<SceneDetailInfo>) {
        // Clears earlier backup and restore files first, so the backup folder holds only this
        // run's output. isLogin selects the JSON file built from the given list; otherwise the
        // list is ignored and the database files are copied.
        deleteFiles()

        val success = if (isLogin) {
            saveSceneDataToFile(
                sceneDataList, ioDispatcher = Dispatchers.IO
            )
        } else {
            copySceneDataDatabaseToBackupDir(
                context = BaseApplication.appContext, ioDispatcher = Dispatchers.IO
            )
        }
        // The finished broadcast is sent only on success; a failed backup sends nothing, so
        // listeners get no completion signal.
        if (success) {
            BaseApplication.appContext.sendBroadcast(Intent(ACTION_SCENE_ENGINE_BACKUP_FINISHED))
        }
    }

    /**
     * 删除备份和恢复的数据文件
     */
    fun deleteFiles() {
        try {
            logD(TAG, "delete backup files")
            val fileDir = File(mTransferDir)
            // deleteRecursively returns true when the folder does not exist and false when some
            // entry couldn't be removed; only the false case is logged.
            if (!fileDir.deleteRecursively()) {
                logD(TAG, "delete backup files failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取待恢复的场景数据
     */
    suspend fun getSceneDataWhenRestore(): List<SceneDetailInfo> {
        // With no restore folder there is nothing to restore. Otherwise the JSON file takes
        // priority, and without it the database path runs and returns whatever it could read.
        val dir = File(mRestoreDir)
        if (!dir.exists()) {
            return ArrayList()
        }
        val scenesFile = File(mRestoreDir, LOGIN_SCENE_DATA_FILE_NAME)
        val dataBaseFile = File(mRestoreDir, "scene-engine-db")

        when {
            scenesFile.exists() -> return getSceneDataListFromFile(
                ioDispatcher = Dispatchers.IO, restoreDir = mRestoreDir
            )

            else -> return getSceneDataListFromDatabase(
                ioDispatcher = Dispatchers.IO, restoreDir = mRestoreDir
            )
        }
    }

    fun init() {
        // 注册Intent
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_SCENE_ENGINE_BACKUP)
            addAction(ACTION_SCENE_ENGINE_RESTORE)
        }
        // Registered as exported but with a required permission, so a sender must hold
        // PERMISSION_BACKUP_RESTORE for its broadcast to be delivered here.
        SceneDataManager.mContext.registerReceiver(
            mBroadcastReceiver, intentFilter, PERMISSION_BACKUP_RESTORE, null, Context.RECEIVER_EXPORTED
        )
        logD(TAG, "register backup and restore broadcast finish")
    }

    /**
     * 应用重启后恢复场景数据
     */
    fun restoreSceneDataWhenAppRestart() {
        // Returns to the caller at once. The check and a 5000 ms wait run in a new IO coroutine
        // not tied to any lifecycle, and the restore starts only when the restore folder holds the
        // JSON file or the database.
        CoroutineScope(Dispatchers.IO).launch {
            val dir = File(mRestoreDir)
            val scenesFile = File(dir, LOGIN_SCENE_DATA_FILE_NAME)
            val dataBaseFile = File(dir, "scene-engine-db")
            if (dir.exists() && (scenesFile.exists() || dataBaseFile.exists())) {
                delay(5000L)
                logD(TAG, "start to restoring data ....")
                SceneDataManager.restoreDataWhenTransfer()
            }
        }
    }

    fun sendRestoreFinishedBroadcast() {
        // The restore code here never sends this itself; callers send it after they have used the
        // restored scenes.
        BaseApplication.appContext.sendBroadcast(Intent(ACTION_SCENE_ENGINE_RESTORE_FINISH))
    }
}
