/*
 * Converts objects to and from JSON with Gson, logging and returning null on any failure instead
 * of throwing. Two Gson instances share a Uri adapter and differ only in their field exclusion
 * rule. toJson with checkExpose picks one of them per call, while every other method goes through
 * getGson, which reads the static sCheckExpose flag. Formatted output is made by re-parsing the
 * Gson text with org.json and printing it with four-space indentation.
 */
package com.alnovia.ability.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.ability.JsonExcludeFiled;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析器
 *
 */
public class Json {
    private static final String TAG = "Json";
    private static final Gson sGson;
    private static final Gson sCheckExposeGson;
    /**
     * Private and not assigned anywhere below, so getGson returns sGson as the code stands.
     */
    private static boolean sCheckExpose = false;

    static {
        // One adapter instance serves both Gson objects. registerTypeHierarchyAdapter also covers
        // the concrete Uri subclasses that real Uri instances belong to, which an adapter for the
        // exact type would miss.
        UriTypeAdapter sUriTypeAdapter = new UriTypeAdapter();
        sCheckExposeGson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy(true))
                .registerTypeHierarchyAdapter(Uri.class, sUriTypeAdapter)
                .create();
        sGson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy(false))
                .registerTypeHierarchyAdapter(Uri.class, sUriTypeAdapter)
                .create();
    }

    public static @Nullable <T> T fromJson(@Nullable String json, @Nullable Type type) {
        // A null input, the JSON literal null and a parse failure all return null, so callers
        // cannot tell them apart.
        if (json == null) {
            return null;
        }

        try {
            return getGson().fromJson(json, type);
        } catch (Throwable throwable) {
            Slog.w(TAG, "fromJson error", throwable);
        }

        return null;
    }

    public static @Nullable <T> T fromJson(@Nullable String json, @NonNull TypeToken<T> typeToken) {
        if (json == null) {
            return null;
        }

        try {
            // TypeToken keeps generic arguments. For example, TypeToken<List<Foo>> yields Foo
            // elements instead of the raw maps that a plain List class would give.
            return getGson().fromJson(json, typeToken);
        } catch (Throwable throwable) {
            Slog.w(TAG, "fromJson error", throwable);
        }

        return null;
    }

    public static @Nullable <T> T fromJson(@Nullable String json, @Nullable Class<T> dataClass) {
        if (json == null) {
            return null;
        }

        try {
            return getGson().fromJson(json, dataClass);
        } catch (Throwable throwable) {
            Slog.w(TAG, "fromJson error", throwable);
        }

        return null;
    }

    public static @Nullable <T> T fromJson(@Nullable JsonElement jsonObject, @NonNull Class<T> dataClass) {
        if (jsonObject == null) {
            return null;
        }

        try {
            // Converts an already built JsonElement tree, so no string parsing takes place.
            return getGson().fromJson(jsonObject, dataClass);
        } catch (Throwable throwable) {
            Slog.w(TAG, "fromJson error", throwable);
        }

        return null;
    }

    public static @Nullable <T> T fromJson(@Nullable JsonElement jsonObject, @NonNull Type type) {
        if (jsonObject == null) {
            return null;
        }

        try {
            return getGson().fromJson(jsonObject, type);
        } catch (Throwable throwable) {
            Slog.w(TAG, "fromJson error", throwable);
        }

        return null;
    }

    /**
     * @param formatJson  true，格式化json
     * @param checkExpose true，检查@Expose注解
     */
    public static @Nullable String toJson(@Nullable Object data, boolean formatJson, boolean checkExpose) {
        // The Gson is picked for this call only, so the shared flag and other callers are untouched.
        Gson gson = checkExpose ? sCheckExposeGson : sGson;
        try {
            // A null data skips Gson, and with formatJson set, formatJson passes the null back
            // unchanged.
            String json = data == null ? null : gson.toJson(data);
            return formatJson ? formatJson(json) : json;
        } catch (Throwable throwable) {
            Slog.w(TAG, "toJson error", throwable);
            return null;
        }
    }

    public static @Nullable String toJson(@Nullable Object data) {
        if (data == null) {
            return null;
        }

        try {
            return getGson().toJson(data);
        } catch (Throwable throwable) {
            Slog.w(TAG, "toJson error", throwable);
        }

        return null;
    }

    public static @Nullable String toJson(@Nullable Object data, boolean formatJson) {
        // Both branches end in toJson(Object), so they share its exclusion rule and its
        // null-on-error result.
        return formatJson ? toFormatJson(data) : toJson(data);
    }

    private static String formatJson(String jsonStr) {
        if (jsonStr != null) {
            try {
                // Only text starting with { or [ is re-parsed; a top-level string or number from
                // Gson is returned as is.
                if (jsonStr.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // 4 is the indent width. A parse failure falls through and returns the
                    // unformatted text.
                    return jsonObject.toString(4);
                } else if (jsonStr.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    return jsonArray.toString(4);
                }
            } catch (Throwable e) {
                Slog.e(TAG, "formatJson error", e);
            }
        }
        return jsonStr;
    }

    private static Gson getGson() {
        return sCheckExpose ? sCheckExposeGson : sGson;
    }

    private static String toFormatJson(Object data) {
        String json = toJson(data);
        return formatJson(json);
    }

    /**
     * 自定义排除策略
     */
    public static class ExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private final boolean mCheckExpose;

        public ExclusionStrategy(boolean checkExpose) {
            mCheckExpose = checkExpose;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Example with mCheckExpose true: a field with only @JsonExcludeFiled is skipped, and
            // a field with both annotations is written. A field with neither annotation is written
            // in both modes.
            if (mCheckExpose) {
                // 带@JsonExcludeFiled注解的字段跳过，除非同时带@Expose注解
                return f.getAnnotation(JsonExcludeFiled.class) != null && f.getAnnotation(Expose.class) == null;
            }
            return f.getAnnotation(JsonExcludeFiled.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false; // 这里不排除任何类
        }
    }

    public static class UriTypeAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {

        private UriTypeAdapter() {}

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads the element as a string, so a non-primitive element such as an object makes
            // getAsString throw. The fromJson callers turn that failure into null.
            return Uri.parse(json.getAsString());
        }

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the Uri in its full string form, which is the text that deserialize passes to
            // Uri.parse.
            return new JsonPrimitive(src.toString());
        }
    }

}
