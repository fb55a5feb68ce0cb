/*
 * Converts lists of ability value parameters to and from JSON text using a shared Gson instance.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.google.common.reflect.TypeToken
import java.lang.reflect.Type

class AbilityValueParamsListConverters {


    /**
     * Null in gives null out, mirroring stringToList.
     */
    fun listToString(data: ArrayList<AbilityValueParams>?): String? {
        if (data == null) {
            return null
        }

        return GsonCache.json.toJson(data)
    }


    fun stringToList(value: String?): ArrayList<AbilityValueParams>? {
        // Null or empty text yields null rather than an empty list.
        return if (value.isNullOrEmpty()) {
            null
        } else {
            var list: ArrayList<AbilityValueParams>? = null
            try {
                // An anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds
                // AbilityValueParams items instead of generic maps.
                val type: Type = object : TypeToken<ArrayList<AbilityValueParams>>() {}.type
                list = GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            list
        }
    }

}
