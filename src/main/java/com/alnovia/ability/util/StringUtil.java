/*
 * Holds small static string helpers: lookup in an array, reading a command-line style argument
 * value, UTF-8 bytes, hashing, truncation, dashless UUIDs, and list formatting of `AtomicAbility`
 * items for display. The two list formatters build "[a,b]" text by hand and fall back to
 * `Json.toJson` if building throws.
 */
package com.alnovia.ability.util;

import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class StringUtil {

    public static boolean contains(String[] array, String val) {
        if (array != null) {
            for (String s : array) {
                // `TextUtils.equals` matches two nulls, so a null value is found when the array
                // holds a null element.
                if (TextUtils.equals(val, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getArgValue(String[] args, String key) {
        if (args != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                // Only the first occurrence of the key that is followed by at least one more
                // argument is used.
                if (TextUtils.equals(key, args[i]) && (i + 1) < args.length) {
                    for (int j = i + 1; j < args.length; j++) {
                        String arg = args[j];
                        // Values are gathered until the next argument starting with "--" and
                        // joined with no separator. For example, {"--id", "a", "b", "--x"} with
                        // key "--id" gives "ab".
                        if (arg.startsWith("--")) {
                            break;
                        }
                        builder.append(arg);
                    }
                    break;
                }
            }
            // A non-null array with no matching key, or with the key in last place, returns ""
            // rather than null.
            return builder.toString();
        }
        return null;
    }

    public static byte[] getBytesOrNull(String str) {
        try {
            // A null string throws here and is turned into a null result.
            return str.getBytes(StandardCharsets.UTF_8);
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        // Returns the decimal form of `String.hashCode()`, so "a" gives "97".
        return String.valueOf(value.hashCode());
    }

    public static String max(String str, int max) {
        if (str == null) {
            return null;
        } else if (str.length() > max) {
            return str.substring(0, max);
        } else {
            return str;
        }
    }

    public static String randomUUID() {
        // Returns 32 hexadecimal characters, with the four dashes of the standard UUID text
        // removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private StringUtil() {
    }

    public static String toShortString(List<AtomicAbility> abilities) {
        if (abilities == null || abilities.isEmpty()) {
            return "null";
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < abilities.size(); i++) {
                AtomicAbility ability = abilities.get(i);
                // A null element is written as nothing, so its slot appears as an empty field
                // between commas, as in "[a,,b]".
                if (ability != null) {
                    builder.append(ability.toShortString());
                }
                if (i != (abilities.size() - 1)) {
                    builder.append(",");
                }
            }
            builder.append("]");
            return builder.toString();
        } catch (Throwable t) {
            // ignored
        }
        // Reached only if building the text threw; an empty JSON result becomes "null", matching
        // the empty-list case.
        String string = Json.toJson(abilities);
        return TextUtils.isEmpty(string) ? "null" : string;
    }

    public static String toString(List<AtomicAbility> abilities) {
        if (abilities == null || abilities.isEmpty()) {
            return "null";
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < abilities.size(); i++) {
                AtomicAbility ability = abilities.get(i);
                if (ability != null) {
                    // Unlike `toShortString`, this appends each item's full `toString()`; null and
                    // failure handling are the same.
                    builder.append(ability);
                }
                if (i != (abilities.size() - 1)) {
                    builder.append(",");
                }
            }
            builder.append("]");
            return builder.toString();
        } catch (Throwable t) {
            // ignored
        }
        String string = Json.toJson(abilities);
        return TextUtils.isEmpty(string) ? "null" : string;
    }
}
