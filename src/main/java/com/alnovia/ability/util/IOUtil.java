/*
 * Closes a Closeable, doing nothing for null and ignoring any Throwable that close throws.
 */
package com.alnovia.ability.util;

import java.io.Closeable;

public class IOUtil {

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    private IOUtil() {}
}
