// Stand-in for the app-update SDK's UpdateUsageCollector. The maker's usage server is not rebuilt: each
// recorded action is logged and counted per action and version in the "update_usage" shared preferences.
package com.meizu.update.usage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UpdateUsageCollector {
    public enum UpdateAction { Download_Done, Install_Yes, Install_No }

    private static UpdateUsageCollector sInstance;
    private final SharedPreferences prefs;

    private UpdateUsageCollector(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("update_usage", Context.MODE_PRIVATE);
    }

    public static synchronized UpdateUsageCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateUsageCollector(context);
        }
        return sInstance;
    }

    public void record(UpdateAction action, String versionName) {
        Log.i("UpdateUsageCollector", action + " " + versionName);
        String key = action + ":" + versionName;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
