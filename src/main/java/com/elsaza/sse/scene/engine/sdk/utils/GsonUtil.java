/*
 * Static JSON helpers share one Gson with HTML escaping disabled, so characters such as < and =
 * are written as they are.
 */
package com.elsaza.sse.scene.engine.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    /**
     * Use this overload for generic targets, because a Class cannot carry type arguments.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }
}
