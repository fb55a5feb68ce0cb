/*
 * Converts a list of AbilityCategoryInfo to and from JSON text via GsonCache.json, returning null
 * for null or empty input and for text that fails to parse.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class AbilityCategoryInfoListConverters {
    fun stringToList(value: String?): ArrayList<AbilityCategoryInfo>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            try {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // AbilityCategoryInfo objects for the list rather than untyped maps.
                val type = object : TypeToken<ArrayList<AbilityCategoryInfo>>() {}.type
                GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun listToString(data: ArrayList<AbilityCategoryInfo>?): String? {
        return if (data == null) {
            null
        } else {
            GsonCache.json.toJson(data)
        }
    }
}
