/*
 * Converts strings and JSON text into Java values for callers that want a fallback instead of an
 * exception. Each primitive type has a pair of parsers: one returns a caller default and the other
 * returns a boxed value or null, and both catch every Throwable. parseJson, parseValue and
 * parseListValue send JSON through Gson's JsonParser and the Json class. They pick the result type
 * from the requested class or, failing that, from the shape of the JSON. The remaining helpers
 * compare runtime classes with primitive tokens and gather Uri values from arrays or iterables
 * into lists.
 */
package com.alnovia.ability.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValueParser {

    private static final String TAG = "ValueParser";

    private ValueParser() {
    }

    /**
     * Only null gives defVal; any other text that is not "true" in some letter case gives false,
     * so "yes" yields false rather than defVal.
     */
    public static boolean parseBoolean(String s, boolean defVal) {
        if (s == null) {
            return defVal;
        }
        return Boolean.parseBoolean(s);
    }

    /**
     * Accepts only "true" or "false" in any letter case and returns null for anything else; a null
     * argument makes compareToIgnoreCase throw, and the catch turns that into null.
     */
    public static Boolean parseBoolean(String s) {
        try {
            if (("true".compareToIgnoreCase(s) == 0) || ("false".compareToIgnoreCase(s) == 0)) {
                return Boolean.valueOf(s);
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static byte parseByte(String s, byte defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Byte.parseByte(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Byte parseByte(String s) {
        try {
            return Byte.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns just the first character, so "abc" gives 'a'; an empty string makes charAt throw and
     * yields defVal.
     */
    public static char parseChar(String s, char defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return s.charAt(0);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static double parseDouble(String s, double defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Double.parseDouble(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Double parseDouble(String s) {
        try {
            return Double.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    public static float parseFloat(String s, float defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Float.parseFloat(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Float parseFloat(String s) {
        try {
            return Float.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    public static int parseInt(String s, int defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Integer.parseInt(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Integer parseInteger(String s) {
        try {
            return Integer.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Uses the instance-based JsonParser.parse and serves as the fallback for parseString;
     * failures are logged and give null.
     */
    private static JsonElement parse(String json) {
        try {
            //TODO use JsonParser.parseString, but it maybe not exists
            JsonParser parser = new JsonParser();
            return parser.parse(json);
        } catch (Throwable t) {
            Slog.w(TAG, "parse error", t);
        }
        return null;
    }

    /**
     * Prefers the static JsonParser.parseString and, when that method is absent at runtime
     * (NoSuchMethodError), retries through parse; other failures are logged and give null.
     */
    private static JsonElement parseString(String json) {
        try {
            return JsonParser.parseString(json);
        } catch (NoSuchMethodError err) {
            Slog.w(TAG, "parseString NoSuchMethodError");
            return parse(json);
        } catch (Throwable t) {
            Slog.w(TAG, "parseString error", t);
        }
        return null;
    }

    /**
     * Tries Json.fromJson with the requested type first and only looks at the JSON shape when that
     * yields null. Any failure, including malformed text, is logged and returns null.
     */
    public static Object parseJson(String json, Class<?> dataType) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element == null) {
                return null;
            }
            Object value = Json.fromJson(element, dataType);
            if (value != null) {
                return value;
            }
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                // With no type to convert to, the raw JsonArray is returned as it is.
                if (dataType == null) {
                    return array;
                }
                // If any element fails to convert, the list is null and control falls through to
                // the final null.
                List<?> list = parseListValue(array, dataType);
                if (list != null) {
                    return list;
                }
            } else if (element.isJsonObject()) {
                return element.getAsJsonObject();
            } else if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                // Numbers go to the narrowest type that parses their text: "100" gives Byte, "300"
                // Short, "70000" Integer and larger integers Long, while text with a fraction or
                // exponent fails all four.
                if (primitive.isNumber()) {
                    String s = primitive.getAsString();
                    Byte b = parseByte(s);
                    if (b != null) {
                        return b;
                    }
                    Short shortValue = parseShort(s);
                    if (shortValue != null) {
                        return shortValue;
                    }
                    Integer integerValue = parseInteger(s);
                    if (integerValue != null) {
                        return integerValue;
                    }
                    Long longValue = parseLong(s);
                    if (longValue != null) {
                        return longValue;
                    }
                    Float floatValue = parseFloat(s);
                    // A Float is kept only when its decimal text compares equal to the original,
                    // and compareTo ignores scale: "1.50" gives Float 1.5, while "0.123456789"
                    // becomes 0.12345679 as a float, differs, and falls to Double. "1e40"
                    // overflows float to infinity and also goes to Double.
                    if ((floatValue != null) && !floatValue.isInfinite()
                            && (new BigDecimal(floatValue.toString()).compareTo(new BigDecimal(s)) == 0)) {
                        return floatValue;
                    }
                    Double doubleValue = parseDouble(s);
                    if (doubleValue != null) {
                        return doubleValue;
                    }
                    Boolean boolValue = parseBoolean(s);
                    if (boolValue != null) {
                        return boolValue;
                    }
                }
                if (primitive.isString()) {
                    return primitive.getAsString();
                }
            }
        } catch (Throwable t) {
            Slog.w(TAG, "parseJson error", t);
        }
        // A JSON null, or an array whose list conversion failed, ends here once Json.fromJson has
        // yielded null.
        return null;
    }

    public static long parseLong(String s, long defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Long.parseLong(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Long parseLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    public static short parseShort(String s, short defVal) {
        if (s == null) {
            return defVal;
        }
        try {
            return Short.parseShort(s);
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static Short parseShort(String s) {
        try {
            return Short.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Any exception from Uri.parse is swallowed and gives null.
     */
    public static Uri parseUri(String s) {
        try {
            return Uri.parse(s);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * First asks Json.fromJson for a Uri, then falls back to parsing the element's text; an
     * element with no single string value, such as an object, makes getAsString throw, and the
     * result stays null.
     */
    private static Uri parseUri(JsonElement element) {
        Uri uri = null;
        try {
            uri = Json.fromJson(element, Uri.class);
        } catch (Throwable t) {
        }
        if (uri == null) {
            try {
                uri = parseUri(element.getAsString());
            } catch (Throwable t) {
            }
        }

        return uri;
    }

    /**
     * Converts every element to dataType, or returns null if any single element fails, so
     * ["1","x"] for Integer.class gives null rather than a one-item list. Primitive class tokens
     * such as int.class are handled like their wrappers, so those lists hold boxed values.
     */
    private static <T> List<T> parseListValue(JsonArray array, Class<T> dataType) {
        List<T> list = null;
        try {
            list = new ArrayList<T>();
            for (JsonElement element : array) {
                // A Uri type that cannot be read from the element falls through the checks below
                // and ends at Json.fromJson.
                if (Uri.class.isAssignableFrom(dataType)) {
                    Uri uri = parseUri(element);
                    if (uri != null) {
                        //noinspection unchecked
                        list.add((T) uri);
                        continue;
                    }
                }
                // The String and numeric cases read values with Gson's getAs accessors, which
                // accept either a JSON number or numeric text, so 1 and "1" both give Integer 1.
                if (dataType == String.class) {
                    //noinspection unchecked
                    list.add((T) element.getAsString());
                    continue;
                } else if ((dataType == Integer.class) || (dataType == Integer.TYPE)) {
                    //noinspection unchecked
                    list.add((T) Integer.valueOf(element.getAsInt()));
                    continue;
                } else if ((dataType == Long.class) || (dataType == Long.TYPE)) {
                    //noinspection unchecked
                    list.add((T) Long.valueOf(element.getAsLong()));
                    continue;
                } else if ((dataType == Float.class) || (dataType == Float.TYPE)) {
                    //noinspection unchecked
                    list.add((T) Float.valueOf(element.getAsFloat()));
                    continue;
                } else if ((dataType == Double.class) || (dataType == Double.TYPE)) {
                    //noinspection unchecked
                    list.add((T) Double.valueOf(element.getAsDouble()));
                    continue;
                }
                // Any other type is left to Json.fromJson; if it fails, the catch discards the
                // whole list.
                list.add(Json.fromJson(element, dataType));
            }
        } catch (Throwable t) {
            list = null;
        }
        return list;
    }

    /**
     * Uses the same all-or-nothing conversion as the Class overload, but every element goes
     * straight to Json.fromJson with the given Type.
     */
    private static <T> List<T> parseListValue(JsonArray array, Type type) {
        List<T> list = null;
        try {
            list = new ArrayList<T>();
            for (JsonElement element : array) {
                list.add(Json.fromJson(element, type));
            }
        } catch (Throwable t) {
            list = null;
        }
        return list;
    }

    /**
     * Returns null for null or empty text, for JSON that is not an array (getAsJsonArray throws
     * and the error is logged), and when any element fails to convert. Parsing goes through
     * parseString, so it also runs where the static parser is absent.
     */
    public static <T> List<T> parseListValue(String json, Class<T> valueType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = parseString(json);
            if (element != null) {
                JsonArray array = element.getAsJsonArray();
                return parseListValue(array, valueType);
            }
        } catch (Throwable t) {
            Slog.w(TAG, "parseListValue error", t);
        }
        return null;
    }

    /**
     * Supplies parseValue's fallback: zero of the matching type for int, long, float, double and
     * their wrappers, false for boolean and Boolean, and null for everything else. A null dataType
     * throws, and the swallowed exception also gives null. A primitive token passes its own
     * isAssignableFrom test, so int.class and Integer.class both give Integer 0.
     */
    private static <T> T getDefaultValue(Class<? extends T> dataType) {
        try {
            if ((dataType.isAssignableFrom(Integer.TYPE) || (dataType == Integer.class))) {
                //noinspection unchecked
                return (T) Integer.valueOf(0);
            }
            if ((dataType.isAssignableFrom(Long.TYPE) || (dataType == Long.class))) {
                //noinspection unchecked
                return (T) Long.valueOf(0l);
            }
            if ((dataType.isAssignableFrom(Float.TYPE) || (dataType == Float.class))) {
                //noinspection unchecked
                return (T) Float.valueOf(0.0f);
            }
            if ((dataType.isAssignableFrom(Double.TYPE) || (dataType == Double.class))) {
                //noinspection unchecked
                return (T) Double.valueOf(0.0d);
            }
            if ((dataType.isAssignableFrom(Boolean.TYPE) || (dataType == Boolean.class))) {
                //noinspection unchecked
                return (T) Boolean.FALSE;
            }
            if (dataType.isAssignableFrom(String.class)) {
                return null;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Uses getDefaultValue as the fallback, so parseValue("", int.class) and parseValue("x",
     * Integer.class) both give 0.
     */
    public static <T> T parseValue(String json, Class<? extends T> dataType) {
        return parseValue(json, dataType, getDefaultValue(dataType));
    }

    /**
     * Empty or null text gives defVal, as does any exception thrown below. Numbers use the wrapper
     * valueOf methods, so "1.5" requested as Integer throws and yields defVal rather than 1.
     */
    public static <T> T parseValue(String json, Class<? extends T> dataType, T defVal) {
        if (TextUtils.isEmpty(json)) {
            return defVal;
        }
        try {
            if ((dataType.isAssignableFrom(Integer.TYPE) || (dataType == Integer.class))) {
                //noinspection unchecked
                return (T) Integer.valueOf(json);
            }
            if ((dataType.isAssignableFrom(Long.TYPE) || (dataType == Long.class))) {
                //noinspection unchecked
                return (T) Long.valueOf(json);
            }
            if ((dataType.isAssignableFrom(Float.TYPE) || (dataType == Float.class))) {
                //noinspection unchecked
                return (T) Float.valueOf(json);
            }
            if ((dataType.isAssignableFrom(Double.TYPE) || (dataType == Double.class))) {
                //noinspection unchecked
                return (T) Double.valueOf(json);
            }
            // Boolean.valueOf does not throw here; any text other than "true" in some letter case
            // gives false, not defVal.
            if ((dataType.isAssignableFrom(Boolean.TYPE) || (dataType == Boolean.class))) {
                //noinspection unchecked

                return (T) Boolean.valueOf(json);
            }
            // The Uri and String tests accept any supertype of those classes, and Uri is checked
            // first, so Object.class also lands here and yields a Uri.
            if (dataType.isAssignableFrom(Uri.class)) {
                //noinspection unchecked
                return (T) Uri.parse(json);
            }
            if (dataType.isAssignableFrom(String.class)) {
                //noinspection unchecked
                return (T) json;
            }
            // Other types are deserialized by Json.fromJson with the type built by TypeToken.
            // dataType.cast throws when the result is of another class, and the catch then returns
            // defVal.
            Type type = TypeToken.get(dataType).getType();
            return dataType.cast(Json.fromJson(json, type));
        } catch (Throwable t) {
        }
        return defVal;
    }

    /**
     * Treats a primitive token and its wrapper as the same and requires the object's class to be
     * exactly that wrapper, so isInstanceOf(5, int.class) is true while isInstanceOf(5,
     * long.class) is false. String is also matched exactly, any other class falls back to
     * assignability, and a null object gives false.
     */
    public static boolean isInstanceOf(Object object, Class<?> clz) {
        if (object == null) {
            return false;
        } else if ((clz == Byte.TYPE) || (clz == Byte.class)) {
            return object.getClass() == Byte.class;
        } else if ((clz == Short.TYPE) || (clz == Short.class)) {
            return object.getClass() == Short.class;
        } else if ((clz == Integer.TYPE) || (clz == Integer.class)) {
            return object.getClass() == Integer.class;
        } else if ((clz == Long.TYPE) || (clz == Long.class)) {
            return object.getClass() == Long.class;
        } else if ((clz == Float.TYPE) || (clz == Float.class)) {
            return object.getClass() == Float.class;
        } else if ((clz == Double.TYPE) || (clz == Double.class)) {
            return object.getClass() == Double.class;
        } else if ((clz == Character.TYPE) || (clz == Character.class)) {
            return object.getClass() == Character.class;
        } else if ((clz == Boolean.TYPE) || (clz == Boolean.class)) {
            return object.getClass() == Boolean.class;
        } else if (clz == String.class) {
            return object.getClass() == String.class;
        } else if (clz.isAssignableFrom(object.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * Looks only at the first element, so a non-empty list counts as a Uri list when its first
     * item is a Uri, whatever the rest hold; empty lists and non-lists give false.
     */
    public static boolean isUriList(Object object) {
        if (object instanceof List) {
            List<?> list = (List<?>)object;
            if ((list.isEmpty() == false) && (list.get(0) instanceof Uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Uri[] is copied whole, even when empty, while an Iterable adds only its Uri items. The
     * result is null when the input is neither, or when an Iterable holds no Uri. Arrays are not
     * Iterable, so at most one branch adds items.
     */
    public static List<Uri> toUriList(Object object) {
        List<Uri> list = null;
        if (object instanceof Uri[]) {
            list = new ArrayList<Uri>();
            Collections.addAll(list, (Uri[])object);
        }
        if (object instanceof Iterable) {
            for (Object item : (Iterable<?>) object) {
                if (item instanceof Uri) {
                    if (list == null) {
                        list = new ArrayList<Uri>();
                    }
                    list.add((Uri)item);
                }
            }
        }
        return list;
    }

    /**
     * Works like toUriList but stores each Uri's toString form: a Uri[] gives a list even when
     * empty, and an Iterable with no Uri gives null.
     */
    public static List<String> toUriStringList(Object object) {
        List<String> list = null;
        if (object instanceof Uri[]) {
            list = new ArrayList<String>();
            for (Uri uri : (Uri[])object) {
                list.add(uri.toString());
            }
        }
        if (object instanceof Iterable) {
            for (Object item : (Iterable<?>)object) {
                if (item instanceof Uri) {
                    if (list == null) {
                        list = new ArrayList<String>();
                    }
                    list.add(item.toString());
                }
            }
        }
        return list;
    }
}
