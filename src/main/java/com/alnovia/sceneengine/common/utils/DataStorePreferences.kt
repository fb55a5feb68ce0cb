package com.alnovia.sceneengine.common.utils

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

/**
 * One preferences file of [DataStoreManager]. getData/putData block the calling thread until the
 * value is read or written; the value's type (Int, Long, Float, Double, Boolean, String) picks the
 * typed key, so a value is read back with a default of the same type.
 */
class DataStorePreferences(private val dataStore: DataStore<Preferences>) {

    fun getData(key: String, defaultValue: Any): Any? = runBlocking {
        val preferences = dataStore.data.catch { handleCollectorError(it, this) }.first()
        when (defaultValue) {
            is Int -> Ref.IntRef().apply { element = defaultValue }.also { ReadIntDataAction(it, key)(preferences) }.element
            is Long -> Ref.LongRef().apply { element = defaultValue }.also { ReadLongAction(it, key)(preferences) }.element
            is Float -> Ref.FloatRef().apply { element = defaultValue }.also { ReadFloatDataAction(it, key)(preferences) }.element
            is Double -> Ref.DoubleRef().apply { element = defaultValue }.also { ReadDoubleDataAction(it, key)(preferences) }.element
            is Boolean -> Ref.BooleanRef().apply { element = defaultValue }.also { ReadBooleanAction(it, key)(preferences) }.element
            is String -> Ref.ObjectRef<String>().apply { element = defaultValue }.also { ReadStringAction(it, key, defaultValue)(preferences) }.element
            else -> throw IllegalArgumentException("unSupport $defaultValue type")
        }
    }

    fun putData(key: String, value: Any) {
        runBlocking { dataStore.edit { it.putDataValues(mapOf(key to value)) } }
    }

    /** A file that can't be read counts as empty; any other failure goes on to the collector's caller. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> checkCollectorAction(cause: Throwable, collector: FlowCollector<T>) {
        if (cause !is IOException) throw cause
        Log.e("DataStorePreferences", "read failed", cause)
        (collector as FlowCollector<Preferences>).emit(emptyPreferences())
    }
}
