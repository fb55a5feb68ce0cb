/*
 * Converts an ArrayList of CtrParam to JSON text and back with GsonCache.json. Null or empty text
 * and parse failures all come back as null instead of an exception.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class CtrParamListConverters {
    fun listToString(data: java.util.ArrayList<CtrParam>?): String? {
        if (data == null) {
            return null
        }
        return GsonCache.json.toJson(data)
    }

    fun stringToList(value: String?): java.util.ArrayList<CtrParam>? {
        if (value == null || value.isEmpty()) {
            return null
        }
        return try {
            // The anonymous TypeToken subclass keeps the CtrParam element type that erasure would
            // drop, so the parsed items are built as CtrParam.
            val type = object : TypeToken<java.util.ArrayList<CtrParam>>() {}.type
            GsonCache.json.fromJson<java.util.ArrayList<CtrParam>>(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
