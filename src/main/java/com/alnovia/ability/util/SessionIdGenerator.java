/*
 * Builds a session id string of the form "name_seconds_random", followed by ":tagHash" when a tag
 * is given. A null name drops the "name_" part. The random part is 0 to 999 and the seconds come
 * from the wall clock.
 */
package com.alnovia.ability.util;

import java.util.Random;

public class SessionIdGenerator {

    public static String generateSessionId(String name) {
        return generateSessionId(name, null);
    }

    public static String generateSessionId(String name, String tag) {
        StringBuilder result = new StringBuilder();
        if (name != null) {
            result.append(name).append("_");
        }
        int randInt = new Random().nextInt(1000);
        result.append(System.currentTimeMillis() / 1000).append("_").append(randInt);
        if (tag != null) {
            Slog.d(SessionIdGenerator.class.getSimpleName(),
                "tag: " + tag + ", hash: " + tag.hashCode());
            // The tag is appended only as its `String.hashCode()`, which is logged beside the tag.
            result.append(":").append(tag.hashCode());
        }
        return result.toString();
    }

    private SessionIdGenerator() {
    }
}
