package eventdata

import org.json.JSONObject

/**
 * The fields of one reported event; toJson writes them (nested maps as objects, enums by name).
 */
class EventData : LinkedHashMap<String, Any>() {
    fun toJson(): String = JSONObject(mapValues { (_, v) -> if (v is Enum<*>) v.name else v }).toString()
}
