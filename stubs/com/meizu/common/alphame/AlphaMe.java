// Stand-in for the Flyme common library's com.meizu.common.alphame.AlphaMe: the client of the ROM's
// AlphaMe engine (the user's learnt times, places, Wi-Fi and car Bluetooth). That engine is a system
// app that this machine lacks and is not rebuilt: this is a plain store of what it would answer. Its
// answers are set per method (and per data source, for the calls that pass one) by whoever stands for
// what the engine learnt (tests); a call with no answer set gets null, as when the engine is absent.
package com.meizu.common.alphame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlphaMe {
    private static final AlphaMe sInstance = new AlphaMe();
    private static final Map<String, Object> sAnswers = new ConcurrentHashMap<>();

    public static AlphaMe getInstance() {
        return sInstance;
    }

    /** What the engine answers to method for the data source (null: calls that pass none); a null answer clears it. */
    public static void setAnswer(String method, Integer source, Object answer) {
        if (answer == null) sAnswers.remove(method + "/" + source);
        else sAnswers.put(method + "/" + source, answer);
    }

    /** Calls the engine's method by name (args: the caller's package, then the data source if any): the answer set, or null. */
    public Object invoke(String method, Object... args) {
        Object source = args.length > 1 && args[1] instanceof Integer ? args[1] : null;
        return sAnswers.get(method + "/" + source);
    }
}
