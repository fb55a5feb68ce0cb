/*
 * Turns one AbilityCategoryInfo into JSON text and back using the shared GsonCache.json instance,
 * mapping null or empty text and null objects to null.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

@Keep
class AbilityCategoryInfoConverters {
    fun stringToTemplateData(value: String?): AbilityCategoryInfo? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            try {
                val type = object : TypeToken<AbilityCategoryInfo>() {}.type
                GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun templateDataToString(data: AbilityCategoryInfo?): String? {
        return if (data == null) {
            null
        } else {
            GsonCache.json.toJson(data)
        }
    }
}
