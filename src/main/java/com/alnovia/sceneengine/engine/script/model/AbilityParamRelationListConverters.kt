/*
 * Converts lists of AbilityParamRelations to and from JSON text through the shared GsonCache
 * instance; null input gives null both ways.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class AbilityParamRelationListConverters {
    fun listToString(data: ArrayList<AbilityParamRelations>?): String? {
        data ?: return null
        return GsonCache.json.toJson(data)
    }

    fun stringToList(value: String?): ArrayList<AbilityParamRelations>? {
        value ?: return null
        // An empty string counts as null and never reaches Gson.
        if (value.isEmpty()) return null
        try {
            val type = object : TypeToken<ArrayList<AbilityParamRelations>>() {}.type
            return GsonCache.json.fromJson(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
