// Stand-in for the phone maker's push SDK entry point (com.meizu.cloud.pushsdk.PushManager).
// The push service is not rebuilt: nothing on this host answers register(). Messages reach the
// app's MzPushMessageReceiver by broadcast (see there).
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
