// Stand-in for the Flyme common library's com.meizu.common.alphame.AlphaMe: the client of the ROM's
// AlphaMe engine (the user's learnt times, places, Wi-Fi and car Bluetooth). That engine is a system
// app that this machine lacks, so every call answers null, as the client does when the engine is absent.
package com.meizu.common.alphame;

public class AlphaMe {
    private static final AlphaMe sInstance = new AlphaMe();

    public static AlphaMe getInstance() {
        return sInstance;
    }

    /** Calls the engine's method by name; null when the engine is not installed. */
    public Object invoke(String method, Object... args) {
        return null;
    }
}
