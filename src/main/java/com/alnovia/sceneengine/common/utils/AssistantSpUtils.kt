/*
 * Wraps one private SharedPreferences file, assistantSp, with typed getters and setters plus a
 * Base64 helper for strings. The file is opened in the object's init block, so
 * BaseApplication.appContext must be ready before the first call on this object. The save methods
 * use apply, which returns at once and writes in the background, while the commit methods and
 * clearSp block until the write is done.
 */
package com.alnovia.sceneengine.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication

object AssistantSpUtils {
    private const val TAG = "AssistantSpUtils"
    private var preferences: SharedPreferences
        private set

    init {
        preferences = BaseApplication.appContext.getSharedPreferences("assistantSp", Context.MODE_PRIVATE)
    }

    fun getEncodeStr(str: String): String {
        if (str.isEmpty()) return ""
        try {
            // Base64.DEFAULT wraps lines and ends the output with a newline, so "ab" becomes
            // "YWI=\n".
            return Base64.encodeToString(str.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e(TAG, "getEncodeStr $str failed: $e")
        }
        // Reached only when encoding threw; the input comes back trimmed but not encoded.
        return str.trim()
    }

    @JvmOverloads
    fun getSpInt(key: String, defaultValue: Int = 0): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun getSpLong(key: String): Long {
        return preferences.getLong(key, 0)
    }

    /**
     * A missing key gives an empty string, not null.
     */
    fun getSpString(key: String): String? {
        return preferences.getString(key, "")
    }

    fun getSpBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun saveSpString(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun saveSpInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun saveSpLong(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun saveSpBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun commitSpString(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        // commit returns whether the write succeeded, but that result is dropped here.
        editor.commit()
    }

    fun commitSpBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun clearSp() {
        val editor = preferences.edit()
        editor.clear()
        editor.commit()
    }
}
