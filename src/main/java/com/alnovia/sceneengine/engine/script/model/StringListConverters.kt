/*
 * Turns a list of strings into JSON text and back through the shared GsonCache instance. For
 * example, ["a","b"] becomes the text ["a","b"] and parses back to the same list.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.common.reflect.TypeToken

class StringListConverters{
    fun listToString(data: ArrayList<String>?): String?{
        data ?: return null
        return GsonCache.json.toJson(data)
    }

    fun stringToList(value: String?): ArrayList<String>?{
        // Null input, empty input and input that fails to parse all return null. A parse exception
        // is printed and is not rethrown.
        if(value.isNullOrEmpty()){
            return null
        }
        var list: ArrayList<String>? = null
        try {
            // The anonymous TypeToken subclass keeps the ArrayList<String> type argument, which
            // erasure would otherwise drop.
            val type = (object: TypeToken<ArrayList<String>>(){}).type
            list = GsonCache.json.fromJson(value,type) as ArrayList<String>?
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }
}
