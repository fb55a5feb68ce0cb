// Stand-in for the app-update SDK's InstallHelper: keeps the record of an installed package that waits for a
// restart (apk path and version), in the "update_install" shared preferences.
package com.meizu.update.install;

import android.content.Context;

import com.meizu.update.UpdateInfo;

public class InstallHelper {
    public static final String PREFS = "update_install";

    public static void saveInstallRecord(Context context, String apkPath, UpdateInfo info) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("apk_path", apkPath).putString("version_name", info.mVersionName).apply();
    }
}
