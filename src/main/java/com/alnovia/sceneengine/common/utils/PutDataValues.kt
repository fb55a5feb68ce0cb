/*
 * Copies an untyped map into mutable preferences, deriving each entry's typed key from its value's
 * runtime class; for example mapOf("a" to 1, "b" to 2L) becomes intPreferencesKey("a") = 1 and
 * longPreferencesKey("b") = 2L.
 */
package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Stores every entry under a key typed after its value; other value types are rejected. */
internal fun MutablePreferences.putDataValues(map: Map<String, Any?>){
    // Each entry is set as soon as its type is checked, so a failure part way through leaves the
    // earlier entries already written to this object.
    for (item in map.entries){
        if (item.value is Int) {
            val key = intPreferencesKey(item.key)
            set(key, item.value as Int)
        } else if (item.value is Long) {
            val key = longPreferencesKey(item.key)
            set(key, item.value as Long)
        } else if (item.value is Float) {
            val key = floatPreferencesKey(item.key)
            set(key, item.value as Float)
        } else if (item.value is Double) {
            val key = doublePreferencesKey(item.key)
            set(key, item.value as Double)
        } else if (item.value is Boolean) {
            val key = booleanPreferencesKey(item.key)
            set(key, item.value as Boolean)
        }
        else if (item.value is String) {
            val key = stringPreferencesKey(item.key)
            set(key, item.value as String)
        } else {
            // A null value fails every type test and ends up here, as does any unlisted type such
            // as Byte or a collection.
            throw IllegalArgumentException("unSupport ${item.value} type")
        }
    }
}
