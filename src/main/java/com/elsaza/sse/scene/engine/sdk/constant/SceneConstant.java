package com.elsaza.sse.scene.engine.sdk.constant;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The agreed formats of the scripts: the ability, extraConf and otherParams options are JSON
 * objects, e.g. ability='{"abilitySign":"battery_level","flowId":"f1"}'.
 */
public class SceneConstant {

    /**
     * Joins the two parts of an action group id with an underscore.
     */
    public static String generateActionGroupId(String id, String logic) {
        return id + "_" + logic;
    }

    /**
     * The value under key in the JSON object text, or 0 when it is missing or not a number.
     */
    public static Integer parseInteger(String key, String json) {
        try {
            return Integer.valueOf(parseString(key, json).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The value under key in the JSON object text as a string, or "" when the text is no JSON
     * object or has no such key.
     */
    public static String parseString(String key, String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonElement value = ((JsonObject) element).get(key);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON: no value
        }
        return "";
    }
}
