/*
 * Keeps config values in one private SharedPreferences file. Each save uses apply, so it returns
 * before the write reaches disk, while reads in the same process already see the new value.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The cached remote config of the data SDK: access key, values and the time of the last fetch.
 */
object ConfigPreferences {
    private const val NAME = "data_sdk_config"
    private const val KEY_LAST_REQUEST_TIME = "key_last_request_time"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A result of 0 means no fetch has been recorded.
     */
    fun getLastRequestTime(context: Context): Long = prefs(context).getLong(KEY_LAST_REQUEST_TIME, 0L)

    fun saveLastRequestTime(context: Context, time: Long) {
        prefs(context).edit().putLong(KEY_LAST_REQUEST_TIME, time).apply()
    }

    /**
     * Returns defValue when the key is absent.
     */
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = prefs(context).getBoolean(key, defValue)

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    /**
     * Saving null removes the key, so getString then returns null.
     */
    fun saveString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }
}
