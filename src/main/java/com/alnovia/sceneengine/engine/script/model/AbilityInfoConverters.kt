/*
 * Converts a single AbilityInfo to and from JSON text with the shared GsonCache.json instance;
 * null in either direction, or empty text, yields null.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

@Keep
class AbilityInfoConverters {

    fun stringToTemplateData(value: String?): AbilityInfo? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            try {
                // Failed parsing is printed in the catch and returns null, so invalid stored text
                // reads back as a missing AbilityInfo.
                val type = object : TypeToken<AbilityInfo>() {}.type
                GsonCache.json.fromJson(value, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun templateDataToString(data: AbilityInfo?): String? {
        return if (data == null) {
            null
        } else {
            GsonCache.json.toJson(data)
        }
    }
}
