/*
 * Serializes a PropertyInfo to JSON text and parses it back with GsonCache.json. Reading returns
 * null for null or empty text and for any exception while parsing, which is printed rather than
 * rethrown.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.PropertyInfo
import com.google.common.reflect.TypeToken

/**
 * model 的转换，实现自定义对象的 序列化和反序列化
 */
@Keep
class PropertyInfoConverters {


    fun stringToTemplateData(value: String?): PropertyInfo? {
        if (value == null || value.isEmpty()) {
            return null
        }
        return try {
            val type = object : TypeToken<PropertyInfo>() {}.type
            GsonCache.json.fromJson<PropertyInfo>(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun templateDataToString(data: PropertyInfo?): String? {
        if (data == null) {
            return null
        }
        // Null input returns null before reaching the serializer, so callers can tell absent data
        // from any serialized text.
        return GsonCache.json.toJson(data)
    }

}
