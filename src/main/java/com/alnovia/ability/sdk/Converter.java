/*
 * Converts SDK values to and from plain strings and ints that can be stored or sent. Lists, arrays
 * and Address objects go through Json, booleans map to 0 or 1, doubles become their decimal text,
 * and TimeRange becomes the bracket expression that TimeRange.parse reads back. Each to-string
 * method has a matching from-string method. The list and array readers return null for a null or
 * empty string without calling Json.
 */
package com.alnovia.ability.sdk;

import android.text.TextUtils;

import com.alnovia.ability.util.Json;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class Converter {

    private Converter() {
    }

    public static String addressListToString(List<Address> list) {
        return Json.toJson(list);
    }

    public static String addressToString(Address address) {
        return Json.toJson(address);
    }

    public static int booleanToInt(Boolean value) {
        // A null Boolean is stored as 0, so intToBoolean later reads it back as false, not as
        // null.
        return value == null?0:(value? 1 : 0);
    }

    public static String doubleToString(Double value) {
        // A null Double goes through String.valueOf(Object) and becomes the text "null", which
        // stringToDouble turns into 0.0.
        return String.valueOf(value);
    }

    public static String intArrayToString(int[] value) {
        return value == null ? null: Json.toJson(value);
    }

    public static String intListToString(List<Integer> value) {
        return value == null ? null: Json.toJson(value);
    }

    public static boolean intToBoolean(Integer value) {
        // Only exactly 1 counts as true; 0, 2, -1 and null all give false.
        return value != null && value == 1;
    }

    public static String stringArrayToString(String[] value) {
        return value == null ? null: Json.toJson(value);
    }

    public static String stringListToString(List<String> value) {
        return value == null ? null: Json.toJson(value);
    }

    public static Address stringToAddress(String value) {
        return Json.fromJson(value, Address.class);
    }

    public static List<Address> stringToAddressList(String value) {
        return Json.fromJson(value, new TypeToken<ArrayList<Address>>() {
        });
    }

    /**
     * Every parse failure yields 0.0, including null input, the text "null" and "abc", because any
     * Throwable from parseDouble is caught.
     */
    public static double stringToDouble(String value) {
        double val = 0d;
        try {
            val = Double.parseDouble(value);
        } catch (Throwable t) {

        }

        return val;
    }

    public static int[] stringToIntArray(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return ListUtil.toIntArray(Json.fromJson(value, new TypeToken<List<Integer>>() {
        }));
    }

    public static List<Integer> stringToIntList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return ListUtil.filterNonNull(Json.fromJson(value, new TypeToken<List<Integer>>() {
        }));
    }

    public static String[] stringToStringArray(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The string goes through Json into a List<String> and ListUtil.filterNonNull before the
        // array is built, so the array holds whatever that list holds.
        List<String> list = ListUtil.filterNonNull(Json.fromJson(value, new TypeToken<List<String>>() {
        }));
        return list == null? null: list.toArray(new String[0]);
    }

    public static List<String> stringToStringList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return ListUtil.filterNonNull(Json.fromJson(value, new TypeToken<List<String>>() {
        }));
    }

    public static TimeRange stringToTimeRange(String value) {
        return TimeRange.parse(value);
    }

    public static String timeRangeToString(TimeRange value) {
        // The result has the form "[8:0:0,18:30:0]", which stringToTimeRange parses back into the
        // same fields and brackets.
        return value == null? null: value.getValue();
    }


}
