/*
 * Turns a list of AbilityExceptInfo into JSON text and back through GsonCache.json, so each
 * entry's device type, logic type, ability ID, sign and values are stored together.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class AbilityExceptInfoListConverters {
    fun stringToList(value: String?): ArrayList<AbilityExceptInfo>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            try {
                val type = object : TypeToken<ArrayList<AbilityExceptInfo>>() {}.type
                // Any parse exception is printed and becomes null below, the same result as null
                // or empty input.
                GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun listToString(data: ArrayList<AbilityExceptInfo>?): String? {
        return if (data == null) {
            null
        } else {
            GsonCache.json.toJson(data)
        }
    }
}
