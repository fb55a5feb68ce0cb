/*
 * Converts a list of AbilityInfo to and from JSON text through GsonCache.json, returning null for
 * null or empty input and for unparseable text.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class AbilityInfoListConverters {
    fun stringToList(value: String?): ArrayList<AbilityInfo>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            try {
                // Capturing ArrayList<AbilityInfo> in the TypeToken lets Gson create AbilityInfo
                // elements instead of generic maps.
                val type = object : TypeToken<ArrayList<AbilityInfo>>() {}.type
                GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun listToString(data: ArrayList<AbilityInfo>?): String? {
        return if (data == null) {
            null
        } else {
            GsonCache.json.toJson(data)
        }
    }
}
