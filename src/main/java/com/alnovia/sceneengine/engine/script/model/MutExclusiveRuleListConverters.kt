/*
 * Converts a list of AbilityMutExclusiveRule to JSON text and back with GsonCache.json. Both
 * directions pass null through, and reading treats empty text as null.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class MutExclusiveRuleListConverters {
    fun listToString(data: java.util.ArrayList<AbilityMutExclusiveRule>?): String? {
        if (data == null) {
            return null
        }
        return GsonCache.json.toJson(data)
    }

    fun stringToList(value: String?): java.util.ArrayList<AbilityMutExclusiveRule>? {
        if (value == null || value.isEmpty()) {
            return null
        }
        return try {
            val type = object : TypeToken<java.util.ArrayList<AbilityMutExclusiveRule>>() {}.type
            GsonCache.json.fromJson<java.util.ArrayList<AbilityMutExclusiveRule>>(value, type)
        } catch (e: Exception) {
            // Malformed JSON or a mismatched shape ends here, where the stack trace is printed and
            // callers get null, the same as for missing text.
            e.printStackTrace()
            null
        }
    }
}
