// Stand-in for the interconnect SDK's callback dispatcher (com.ixnelia.hub): runs callbacks on the main thread.
package com.ixnelia.hub;

import android.os.Handler;
import android.os.Looper;

public final class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackDispatcher() {}

    public static void dispatch(Runnable callback) {
        MAIN.post(callback);
    }
}
