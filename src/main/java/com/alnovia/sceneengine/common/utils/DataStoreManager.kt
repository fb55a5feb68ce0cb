/*
 * Hands out one DataStorePreferences per file name, creating its preferences DataStore on the
 * first request and caching it after that. DataStore forbids two active instances on one file, so
 * every caller must go through getDataStore instead of building its own. File names are registered
 * together with their migrations in mapDataStoreMetaData, and an unregistered name is added on the
 * fly with no migrations. All stores share coroutineScope, whose SupervisorJob keeps a failure in
 * one store from cancelling the others.
 */
package com.alnovia.sceneengine.common.utils

import android.util.Log
import androidx.annotation.Keep
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.alnovia.sceneengine.common.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

@Keep
 object DataStoreManager {
    private const val TAG = "DataStoreManager"
    private const val DEFAULT_FILE_NAME = "sceneAssistant"
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    class DataStoreMetaData(
         val produceMigrations: List<DataMigration<Preferences>> = listOf(),
    )

    //新增的存储类型需要在这里注册，key 为存储文件的名字，value DataStoreMetaData
    private val mapDataStoreMetaData: MutableMap<String, DataStoreMetaData> =
        ConcurrentHashMap(mapOf("DataBuried" to DataStoreMetaData(),
        "AgreementStatus" to DataStoreMetaData()))
    private val mapDataStore = ConcurrentHashMap<String, DataStorePreferences>()
    fun getDataStore(dataStoreFileName: String): DataStorePreferences {
        if (null == mapDataStoreMetaData[dataStoreFileName]) {
            Log.d(TAG, "no found the DataStoreMetaData：[$dataStoreFileName]")
            // Double-checked under a lock so that concurrent first calls for a new name store a
            // single metadata object, which then serves as that name's creation lock.
            synchronized(mapDataStoreMetaData) {
                if (null == mapDataStoreMetaData[dataStoreFileName]) {
                    mapDataStoreMetaData[dataStoreFileName] = DataStoreMetaData()
                }
            }
        }
        // Locking on the name's metadata object lets different files be created in parallel, while
        // two callers for the same file still get one instance; the second lookup inside the lock
        // catches a store made while waiting.
        return mapDataStore[dataStoreFileName] ?: synchronized(mapDataStoreMetaData[dataStoreFileName]!!) {
            mapDataStore[dataStoreFileName] ?: DataStorePreferences(
                PreferenceDataStoreFactory.create(
                    scope = coroutineScope,
                    migrations = mapDataStoreMetaData[dataStoreFileName]!!.produceMigrations
                ) {
                    // DataStore calls this lambda lazily, and the file is the name plus
                    // .preferences_pb under the app's datastore directory.
                    BaseApplication.appContext.preferencesDataStoreFile(dataStoreFileName)
                }
            ).also {
                mapDataStore[dataStoreFileName] = it
            }
        }
    }


     fun getDefaultDataStore(): DataStorePreferences {
        return getDataStore(DEFAULT_FILE_NAME)
    }

    val defaultDataStore: DataStorePreferences
        /**
         * Without JvmName, this getter would compile to getDefaultDataStore() and clash with the
         * function above; Java callers use defaultDataStore() instead.
         */
        @JvmName("defaultDataStore") get() = getDefaultDataStore()


}
