/*
 * Turns one CtrParam into JSON text and back through the shared GsonCache.json. A null object
 * gives null text, and null, empty or unparseable text gives null, with parse errors printed
 * rather than thrown.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

@Keep
class CtrParamConverters {

    fun stringToTemplateData(value: String?): CtrParam? {
        if (value == null || value.isEmpty()) {
            return null
        }
        return try {
            val type = object : TypeToken<CtrParam>() {}.type
            GsonCache.json.fromJson<CtrParam>(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun templateDataToString(data: CtrParam?): String? {
        if (data == null) {
            return null
        }
        return GsonCache.json.toJson(data)
    }

}
