/*
 * Stores a string-to-string map as JSON text and reads it back with GsonCache.json. A null map or
 * null or empty text yields null, and parse errors are printed and swallowed.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class MapConverters {


    fun mapToString(data: Map<String,String>?): String? {
        if (data == null) {
            return null
        }
        return GsonCache.json.toJson(data)
    }

    fun stringToMap(value: String?): Map<String,String>? {
        // Empty text counts as no map at all, not as an empty map.
        if (value == null || value.isEmpty()) {
            return null
        }
        return try {
            val type = object : TypeToken<Map<String,String>>() {}.type
            GsonCache.json.fromJson<Map<String,String>>(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
